package j3;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page time for analytics: a screen reports when it comes to the front and when it leaves.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
