/*
 * Deferred action that, when run, submits a SubscribeTask to the owner's current PushImpl and
 * passes the caller's callback along for the outcome.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;

public class SubscribeRunnable implements Runnable {
    public final HonorPushCallback<Void> callback;
    public final PushClient owner;

    public SubscribeRunnable(PushClient pushClient, HonorPushCallback<Void> honorPushCallback) {
        this.owner = pushClient;
        this.callback = honorPushCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The PushImpl is read at run time, so it reflects whatever the client holds when the
        // runnable executes.
        PushImpl pushImpl = this.owner.pushImpl;
        pushImpl.submit(new SubscribeTask(pushImpl), this.callback);
    }
}
