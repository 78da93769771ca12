/*
 * Completion listener for a PushMessage task. It forwards a successful, non-null message to the
 * service's b method, and drops failures and null results without reaching the service.
 */
package app.push;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.k0_2;

import org.json.JSONException;

public class PushMessageListener implements k0_2<PushMessage> {
    public final HonorMessageService service;

    public PushMessageListener(HonorMessageService honorMessageService) {
        this.service = honorMessageService;
    }

    @Override
    public void a(Task<PushMessage> task) {
        if (task.isSuccessful()) {
            // getResult cannot throw here, because isSuccessful has already ruled out a stored
            // exception.
            PushMessage message = task.getResult();
            if (message != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("onMessageReceived. msgId is ");
                sb.append(message.getTimestamp());
                this.service.b(message);
                return;
            }
            return;
        }
        boolean isJsonError = task.getException() instanceof JSONException;
    }
}
