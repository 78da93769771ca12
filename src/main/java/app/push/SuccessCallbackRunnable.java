/*
 * Hands a result to a HonorPushCallback's onSuccess when run, and does nothing when the callback
 * is null. The raw types mean the callback's type must match what the task produced.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;

public class SuccessCallbackRunnable implements Runnable {
    public final HonorPushCallback callback;
    public final Object result;

    public SuccessCallbackRunnable(PushImpl pushImpl, HonorPushCallback honorPushCallback, Object obj) {
        this.callback = honorPushCallback;
        this.result = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        HonorPushCallback honorPushCallback = this.callback;
        // A null callback turns the runnable into a no-op, as when a caller does not want the
        // result.
        if (honorPushCallback != null) {
            honorPushCallback.onSuccess(this.result);
        }
    }
}
