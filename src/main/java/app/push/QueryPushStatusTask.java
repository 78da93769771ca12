/*
 * Asks for the current push status with a header-stamped StatusRequest and returns the flag read
 * from the awaited BooleanResult.
 */
package app.push;

import com.hihonor.push.framework.aidl.entity.BooleanResult;

import java.util.concurrent.Callable;

public class QueryPushStatusTask implements Callable<Boolean> {
    public final PushImpl client;

    public QueryPushStatusTask(PushImpl pushImpl) {
        this.client = pushImpl;
    }

    @Override
    public Boolean call() throws Exception {
        boolean status;
        try {
            PushRequest request = new StatusRequest("up_msg_query_push_status", null);
            request.mHeader = PushUtils.createHeader();
            status = ((BooleanResult) PushUtils.await(com.hihonor.push.sdk.e_2.c.a(request))).getStatus();
        } catch (Exception e) {
            // Failures, including a result of another type that fails the cast, are rethrown
            // through PushUtils.toApiException.
            throw PushUtils.toApiException(e);
        }
        return status;
    }
}
