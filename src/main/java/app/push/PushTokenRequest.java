/*
 * Turns the service's reply to a token request into a task outcome: a success code with a
 * PushTokenResult stores the token and completes the task with that result, anything else fails
 * the task with an ApiException.
 */
package app.push;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class PushTokenRequest extends PushRequest<PushTokenResult> {
    public PushTokenRequest(String str, IMessageEntity iMessageEntity) {
        super(str, iMessageEntity);
    }

    @Override // app.push.PushRequest
    public void handleResult(ApiException apiException, Object obj) {
        // A missing exception means no status was given and is treated as an unknown error, never
        // as success.
        if (apiException == null) {
            apiException = HonorPushErrorEnum.ERROR_UNKNOWN.toApiException();
        }
        int errorCode = apiException.getErrorCode();
        int errorCode2 = HonorPushErrorEnum.SUCCESS.getErrorCode();
        // Success is decided by the code alone, so an ApiException carrying the success code
        // counts as a successful reply.
        if (errorCode == errorCode2) {
            if (obj instanceof PushTokenResult) {
                PushTokenResult pushTokenResult = (PushTokenResult) obj;
                String pushToken = pushTokenResult.getPushToken();
                try {
                    // Storage errors are swallowed so the caller still receives the token even
                    // when saving it fails.
                    TokenStorage.INSTANCE.saveToken(PushClient.INSTANCE.getContext(), pushToken);
                } catch (Exception unused) {
                }
                this.taskSource.setResult(pushTokenResult);
                return;
            }
            // A success code without a PushTokenResult body becomes an internal error and falls
            // through to the failure path below.
            apiException = HonorPushErrorEnum.ERROR_INTERNAL_ERROR.toApiException();
        }
        apiException.getErrorCode();
        this.taskSource.setException(apiException);
    }
}
