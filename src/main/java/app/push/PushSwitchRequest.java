/*
 * Turns push on or off by sending a void request whose method name follows the flag, stamped with
 * a fresh header, and awaiting it.
 */
package app.push;

import com.hihonor.push.sdk.common.data.ApiException;

public class PushSwitchRequest {
    public Void setPushEnabled(boolean enable) throws ApiException {
        try {
            PushRequest voidPushRequest = new VoidPushRequest(enable ? "up_msg_turn_on_push" : "up_msg_turn_off_push", null);
            voidPushRequest.mHeader = PushUtils.createHeader();
            PushUtils.await(com.hihonor.push.sdk.e_2.c.a(voidPushRequest));
            return null;
        } catch (Exception error) {
            // Any failure surfaces as the ApiException built by PushUtils.toApiException.
            throw PushUtils.toApiException(error);
        }
    }
}
