/*
 * Reads the system screen brightness setting, falling back to the last value saveSystemBrightness
 * read, or to 255 before any save.
 */
package com.garrolin.libservice.helper.manager;

import android.content.ContentResolver;
import android.provider.Settings;

import com.garrolin.libbase.base.application.BaseApplication;

/**
 * 系统屏幕亮度（0-255）
 */
public class BrightnessHelper {
    private static volatile BrightnessHelper instance;
    /**
     * The level read by saveSystemBrightness, the answer when the system setting cannot be read.
     */
    private int systemBrightness = 255;

    public static BrightnessHelper getInstance() {
        if (instance == null) {
            synchronized (BrightnessHelper.class) {
                if (instance == null) {
                    instance = new BrightnessHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Records the current system level so later reads that fail can return it instead of 255.
     */
    public void saveSystemBrightness() {
        systemBrightness = getSystemBrightness(BaseApplication.getContext().getContentResolver());
    }

    public int getSystemBrightness(ContentResolver resolver) {
        // Settings.System.getInt returns the default given here when the setting is absent, for
        // example 255 before any save.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, systemBrightness);
    }
}
