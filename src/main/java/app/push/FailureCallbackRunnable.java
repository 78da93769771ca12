/*
 * Delivers a failure code and message to a HonorPushCallback when run, and does nothing at all
 * when the callback is null.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;

public class FailureCallbackRunnable implements Runnable {
    public final HonorPushCallback<Void> callback;
    public final int code;
    public final String message;

    public FailureCallbackRunnable(PushImpl pushImpl, HonorPushCallback<Void> honorPushCallback, int i, String str) {
        this.callback = honorPushCallback;
        this.code = i;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        HonorPushCallback<Void> honorPushCallback = this.callback;
        // Callers may pass a null callback when nobody needs to hear about the failure; the
        // runnable is then a no-op.
        if (honorPushCallback != null) {
            honorPushCallback.onFailure(this.code, this.message);
        }
    }
}
