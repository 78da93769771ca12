/*
 * When run, submits a GetPushTokenTask built with the stored force flag to the owner's current
 * PushImpl, with the token string going to the callback.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;

public class ConnectCallbackRunnable implements Runnable {
    public final HonorPushCallback<String> callback;
    /**
     * Passed unchanged to GetPushTokenTask; ConnectRunnable creates this runnable with true and a
     * null callback right after initializing the client.
     */
    public final boolean force;
    public final PushClient owner;

    public ConnectCallbackRunnable(PushClient pushClient, HonorPushCallback<String> honorPushCallback, boolean z) {
        this.owner = pushClient;
        this.callback = honorPushCallback;
        this.force = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        PushImpl pushImpl = this.owner.pushImpl;
        pushImpl.submit(new GetPushTokenTask(pushImpl, this.force), this.callback);
    }
}
