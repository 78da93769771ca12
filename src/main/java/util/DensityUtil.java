package util;

import android.content.Context;

/**
 * dp to pixel conversion by the screen density.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
