/*
 * Unregisters the push token with a header-stamped request. Once the awaited call returns, it
 * clears the token saved for this context.
 */
package app.push;

import android.content.Context;

import java.util.concurrent.Callable;

public class UnregisterTokenTask implements Callable<Void> {
    public final PushImpl client;

    public UnregisterTokenTask(PushImpl pushImpl) {
        this.client = pushImpl;
    }

    @Override
    public Void call() throws Exception {
        Context context = this.client.context;
        try {
            PushRequest pushRequest = new UnregisterRequest("up_msg_unregister_push_token", null);
            pushRequest.mHeader = PushUtils.createHeader();
            PushUtils.await(com.hihonor.push.sdk.e_2.c.a(pushRequest));
            // Runs only after the request succeeds, so a failed unregister leaves the stored token
            // as it was.
            TokenStore.INSTANCE.saveToken(context, null);
            return null;
        } catch (Exception e) {
            throw PushUtils.toApiException(e);
        }
    }
}
