package check;

import android.graphics.BitmapFactory;

import java.util.List;

/**
 * Checks picked image files before they are cropped and uploaded.
 */
public final class ImageChecker {
    private ImageChecker() {
    }

    /**
     * True when any path is not a readable image, or is a GIF while allowGif is false.
     */
    public static boolean isInvalid(List<String> paths, boolean allowGif) {
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return true;
            }
            if (!allowGif && "image/gif".equals(options.outMimeType)) {
                return true;
            }
        }
        return false;
    }
}
