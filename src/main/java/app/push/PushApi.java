/*
 * Public entry point over the shared PushClient. initialize starts setup through an InitRunnable,
 * and every other request is wrapped in its own runnable and gated by runIfInitialized. Both the
 * setup and each gate check run on the main thread. Results and failures reach the caller only
 * through the given callback.
 */
package app.push;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;

import java.util.List;

public class PushApi {
    public static final PushApi INSTANCE = new PushApi();

    public static PushApi getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable(Context context) {
        return PushClient.INSTANCE.isServiceAvailable(context);
    }

    /**
     * Only the application context is stored in options, so an Activity passed here is not kept
     * alive by push setup.
     */
    public void initialize(Context context, boolean shouldBroadcast) {
        PushClient client = PushClient.INSTANCE;
        InitOptions options = new InitOptions();
        options.context = context.getApplicationContext();
        InitOptions.setShouldBroadcast(options, shouldBroadcast);
        ExecutorManager.runOnUiOrExecutor(new InitRunnable(client, options));
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        PushClient client = PushClient.INSTANCE;
        // If this is called before initialization finishes, callback receives
        // ERROR_NOT_INITIALIZED and nothing is fetched. The same holds for each request below.
        client.runIfInitialized(new GetPushTokenRunnable(client, callback, false), callback);
    }

    public void queryPushStatus(HonorPushCallback<Boolean> callback) {
        PushClient client = PushClient.INSTANCE;
        client.runIfInitialized(new QueryPushStatusRunnable(client, callback), callback);
    }

    public void enablePush(HonorPushCallback<Void> callback) {
        PushClient client = PushClient.INSTANCE;
        client.runIfInitialized(new EnablePushRunnable(client, callback), callback);
    }

    public void disablePush(HonorPushCallback<Void> callback) {
        PushClient client = PushClient.INSTANCE;
        client.runIfInitialized(new DisablePushRunnable(client, callback), callback);
    }

    public void getUnreadMessages(HonorPushCallback<List<PushMessage>> callback) {
        PushClient client = PushClient.INSTANCE;
        client.runIfInitialized(new GetMessagesRunnable(client, callback), callback);
    }

    public void unsubscribePush(HonorPushCallback<Void> callback) {
        PushClient client = PushClient.INSTANCE;
        client.runIfInitialized(new UnsubscribeRunnable(client, callback), callback);
    }
}
