/*
 * Fetches the push token through the SDK request path. When asked to, it also hands the token to
 * this app's messaging service by binding to that service with the token in a bundle.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;

import java.util.concurrent.Callable;

public class GetPushTokenTask implements Callable<String> {
    public final PushImpl client;

    public final boolean shouldBroadcast;

    public GetPushTokenTask(PushImpl client, boolean shouldBroadcast) {
        this.client = client;
        this.shouldBroadcast = shouldBroadcast;
    }

    @Override
    public String call() throws Exception {
        String pushToken;
        try {
            // The request gets a fresh header before it is sent, and the awaited result is cast to
            // PushTokenResult.
            PushRequest request = new TokenRequest("up_msg_request_push_token", null);
            request.mHeader = PushUtils.createHeader();
            pushToken = ((PushTokenResult) PushUtils.await(com.hihonor.push.sdk.e_2.c.a(request))).getPushToken();
        } catch (Exception e) {
            // Any failure, including a failed cast, is rethrown as converted by
            // PushUtils.toApiException. On error, nothing is broadcast.
            throw PushUtils.toApiException(e);
        }
        if (this.shouldBroadcast) {
            PushImpl client = this.client;
            // Hand the token to the app's own messaging service
            if (!TextUtils.isEmpty(pushToken)) {
                Bundle bundle = new Bundle();
                bundle.putString("event_type", "down_msg_receive_token");
                bundle.putString("push_token", pushToken);
                MessageServiceConnection connection = new MessageServiceConnection();
                Context context = client.context;
                try {
                    // Setting the package to this app's own name limits the binding to a service
                    // inside this app that handles the messaging action.
                    Intent intent = new Intent();
                    intent.setPackage(context.getPackageName());
                    intent.setAction("com.hihonor.push.action.MESSAGING_EVENT");
                    // The connection is given the application context and the bundle before
                    // bindService is called.
                    Context appContext = connection.context = context.getApplicationContext();
                    connection.bundle = bundle;
                    appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // The token is returned even when broadcasting was skipped or binding threw, because that
        // exception is caught above.
        return pushToken;
    }
}
