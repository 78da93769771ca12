/*
 * Binder callback that receives a reply from the push service, decodes the header into a
 * ResponseHeader and the body into the request's entity, and builds an ApiException from the
 * status code and message. It then posts a message carrying the request to the shared dispatcher
 * and passes the status and entity to the request's deliverResult.
 */
package app.push;

import android.os.Bundle;

import com.hihonor.push.framework.aidl.DataBuffer;
import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.IPushCallback;
import com.hihonor.push.framework.aidl.MessageCodec;
import com.hihonor.push.framework.aidl.entity.ResponseHeader;
import com.hihonor.push.sdk.common.data.ApiException;

public class ResultReceiver extends IPushCallback.Stub {
    public final Object entity;
    /**
     * Must be of type e_2.b_2, because onResult casts it to reach the PushRequest it wraps.
     */
    public final com.hihonor.push.sdk.i0_2 listener;

    public ResultReceiver(Object entity, com.hihonor.push.sdk.i0_2 listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override // com.hihonor.push.framework.aidl.IPushCallback
    public void onResult(DataBuffer dataBuffer) {
        Bundle header = dataBuffer.getHeader();
        Bundle body = dataBuffer.getBody();
        ResponseHeader responseHeader = new ResponseHeader();
        MessageCodec.parseMessageEntity(header, responseHeader);
        Object obj = this.entity;
        // Only IMessageEntity objects are filled from the body; any other entity is passed on as
        // it is.
        if (obj instanceof IMessageEntity) {
            MessageCodec.parseMessageEntity(body, (IMessageEntity) obj);
        }
        com.hihonor.push.sdk.i0_2 listener = this.listener;
        // Built for every reply, success included; the request decides the outcome by comparing
        // this code with the success code.
        ApiException apiException = new ApiException(responseHeader.getStatusCode(), responseHeader.getStatusMessage());
        Object obj2 = this.entity;
        com.hihonor.push.sdk.e_2.b_2 callbackWrapper = (com.hihonor.push.sdk.e_2.b_2) listener;
        com.hihonor.push.sdk.e_2 dispatcher = com.hihonor.push.sdk.e_2.c;
        PushRequest pushRequest = callbackWrapper.a;
        dispatcher.getClass();
        // The message is posted before deliverResult, which then runs on the calling binder
        // thread.
        dispatcher.a.sendMessage(dispatcher.a.obtainMessage(2, pushRequest));
        callbackWrapper.a.deliverResult(apiException, obj2);
    }
}
