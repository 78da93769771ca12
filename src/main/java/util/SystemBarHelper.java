package util;

import com.blankj.utilcode.util.BarUtils;

/**
 * System bar heights in pixels, as the system resources give them.
 */
public final class SystemBarHelper {
    private SystemBarHelper() {
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    public static int getNavigationBarHeight() {
        return BarUtils.getNavBarHeight();
    }
}
