/*
 * Process-wide push state: flags for initialization and connection, a weakly held context, and the
 * PushImpl that request runnables read. runIfInitialized is the gate that PushApi's requests pass
 * through.
 */
package app.push;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import java.lang.ref.WeakReference;

public class PushClient {

    public static final PushClient INSTANCE = new PushClient();

    /**
     * volatile, so a write made on any thread is seen by the check inside runIfInitialized.
     */
    public volatile boolean initialized = false;

    public volatile boolean connected = false;

    public WeakReference<Context> contextRef;

    public PushImpl pushImpl;

    public Context getContext() {
        // contextRef must be set before this is called. Once the context has been
        // garbage-collected, this returns null.
        return contextRef.get();
    }

    /**
     * 检查荣耀推送服务是否可用。
     */
    public boolean isServiceAvailable(Context context) {
        int availableResult = PushUtils.getServiceStatus(context);
        // The service counts as available only when the status code equals SUCCESS. Any other code
        // counts as unavailable.
        return HonorPushErrorEnum.SUCCESS.statusCode == availableResult;
    }

    /**
     * Returns the value passed in, which lets a caller set and test in one expression.
     */
    public static boolean setInitialized(PushClient client, boolean initialized) {
        client.initialized = initialized;
        return initialized;
    }

    public static boolean setConnected(PushClient client, boolean connected) {
        client.connected = connected;
        return connected;
    }

    /**
     * 判断是否初始化了，如果初始化了则执行后续逻辑，如果未初始化则响应未初始化事件。
     *
     * @param runnable 后续逻辑。
     * @param callback 未初始化回调。
     */
    public final void runIfInitialized(final Runnable runnable, final HonorPushCallback<?> callback) {
        ExecutorManager.runOnUiOrExecutor(new Runnable() {
            @Override
            public void run() {
                // initialized is read when this wrapper runs, not when it was submitted, so a call
                // posted from a background thread sees the state at that later moment. With a null
                // callback, an uninitialized call does nothing.
                if (initialized) {
                    runnable.run();
                } else if (callback != null) {
                    HonorPushErrorEnum result = HonorPushErrorEnum.ERROR_NOT_INITIALIZED;
                    callback.onFailure(result.getErrorCode(), result.getMessage());
                }
            }
        });
    }
}
