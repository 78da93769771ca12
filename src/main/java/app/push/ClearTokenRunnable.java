/*
 * Deferred action that, when run, submits a ClearTokenTask to the owner's current PushImpl and
 * passes the caller's callback along for the outcome.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;

public class ClearTokenRunnable implements Runnable {
    public final HonorPushCallback<Void> callback;
    public final PushClient owner;

    public ClearTokenRunnable(PushClient pushClient, HonorPushCallback<Void> honorPushCallback) {
        this.owner = pushClient;
        this.callback = honorPushCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The PushImpl is read when the runnable runs, not when it is built, so it uses whatever
        // instance the client holds at that moment.
        PushImpl pushImpl = this.owner.pushImpl;
        pushImpl.submit(new ClearTokenTask(pushImpl), this.callback);
    }
}
