package util;

import com.garrolin.libbase.base.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files shipped in the app's assets.
 */
public final class AssetUtils {
    private AssetUtils() {
    }

    /**
     * The whole asset as UTF-8 text.
     */
    public static String readAsset(String fileName) throws IOException {
        try (InputStream in = BaseApplication.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
