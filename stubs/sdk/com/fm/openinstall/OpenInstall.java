// Stand-in for the OpenInstall attribution SDK (not served): the install carries no parameters.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void setDebug(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Answers with empty install data, as the SDK does for an install without parameters. */
    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("")));
    }

    public static void reportRegister() {
    }
}
