/*
 * Runnable that queries unread messages for the client's context and attaches an
 * UnreadMessagesListener to the resulting task. The listener is paired with the main-thread
 * executor through CompletionTask.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;

import java.util.List;
import java.util.concurrent.Executor;

public class GetMessagesRunnable implements Runnable {

    public final PushClient client;

    public final HonorPushCallback<List<PushMessage>> callback;

    public GetMessagesRunnable(PushClient pushClient, HonorPushCallback<List<PushMessage>> HonorPushCallback) {
        this.client = pushClient;
        this.callback = HonorPushCallback;
    }

    @Override
    public void run() {
        PushImpl pushImpl = client.pushImpl;
        HonorPushCallback<List<PushMessage>> callback = this.callback;
        // With no callback, the query is skipped entirely.
        if (callback != null) {
            Task<List<PushMessage>> task = PushUtils.call(new QueryUnreadMessagesTask(pushImpl.context));
            UnreadMessagesListener listener = new UnreadMessagesListener(pushImpl, callback);
            Executor executor = ExecutorHolder.holder.executor;
            // If the task has already completed, addOnCompleteListener invokes the listener right
            // away on this thread.
            task.addOnCompleteListener(new CompletionTask<>(executor, listener));
        }
    }
}
