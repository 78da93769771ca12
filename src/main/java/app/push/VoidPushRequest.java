/*
 * Maps a reply with no payload to a task outcome: a success code completes the task with null, and
 * any other code fails it with the ApiException.
 */
package app.push;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class VoidPushRequest extends PushRequest<Void> {
    public VoidPushRequest(String str, IMessageEntity iMessageEntity) {
        super(str, iMessageEntity);
    }

    @Override // app.push.PushRequest
    public void handleResult(ApiException apiException, Object obj) {
        // A missing status counts as an unknown error, so a null exception never reads as success.
        if (apiException == null) {
            apiException = HonorPushErrorEnum.ERROR_UNKNOWN.toApiException();
        }
        if (apiException.getErrorCode() == HonorPushErrorEnum.SUCCESS.getErrorCode()) {
            this.taskSource.setResult(null);
            return;
        }
        apiException.getErrorCode();
        this.taskSource.setException(apiException);
    }
}
