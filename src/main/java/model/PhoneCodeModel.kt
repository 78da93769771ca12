/*
 * Phone login in two calls. getCode asks the server to text a code, and loginPhone sends the phone
 * with that code for a LoginResult. Both go through ServiceApi by way of create.
 */
package model

import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.LoginResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.LoginPhoneRequest
import com.garrolin.libservice.server.request.PhoneCodeRequest
import com.garrolin.libservice.ui.contract.PhoneCodeContract
import io.reactivex.rxjava3.core.Observable

/**
 * Phone login: sends the sms code, then logs in with the phone and the code.
 */
class PhoneCodeModel : PhoneCodeContract.IModel {

    override fun getCode(phone: String?, type: String?): Observable<NullResult>? {
        val request = PhoneCodeRequest(phone, type)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.getCode(it) }
    }

    override fun loginPhone(phone: String?, code: String?): Observable<LoginResult>? {
        // Unlike getCode, no code type goes with the login; phone and code are sent as given.
        val request = LoginPhoneRequest(phone, code)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.loginPhone(it) }
    }
}
