package log;

import android.util.Log;

/**
 * Error logging that also takes a null message (a Throwable's getMessage() may be null).
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
