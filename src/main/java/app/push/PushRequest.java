/*
 * Base for a request sent to the push service: it carries the API name, the message entity and a
 * RequestKey built from the name, and routes the service's reply into its task source through
 * handleResult.
 */
package app.push;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.RequestHeader;
import com.hihonor.push.sdk.common.data.ApiException;

public abstract class PushRequest<TResult> {
    public final String apiName;
    public final IMessageEntity entity;
    public final RequestKey key;
    public RequestHeader mHeader;
    /**
     * Must be set before a reply arrives; while it is null, deliverResult drops the reply.
     */
    public TaskCompletionSource<TResult> taskSource;

    public PushRequest(String str, IMessageEntity iMessageEntity) {
        this.apiName = str;
        this.entity = iMessageEntity;
        this.key = RequestKey.create(str);
    }

    public final void deliverResult(ApiException apiException, Object obj) {
        // Because of this guard, subclasses can use taskSource inside handleResult without a null
        // check.
        if (this.taskSource != null) {
            handleResult(apiException, obj);
        }
    }

    public abstract void handleResult(ApiException apiException, Object obj);
}
