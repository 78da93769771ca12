package com.garrolin.libbase.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * The system bars' colours and the status bar's icon style.
 */
public class ChannelManager {
    public static void setSystemBarColors(Window window, int statusBarColor, int navigationBarColor) {
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * Dark status bar icons, for a light status bar, when light is true.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
