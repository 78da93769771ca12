/*
 * Login screen server calls: an sms code for a phone with a code type, and QQ or WeChat login with
 * an open id. Each builds a request and passes it to create with a ServiceApi call.
 */
package model

import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.LoginResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.PhoneCodeRequest
import com.garrolin.libservice.server.request.QQRequest
import com.garrolin.libservice.server.request.WXRequest
import com.garrolin.libservice.ui.contract.LoginContract
import io.reactivex.rxjava3.core.Observable

/**
 * Login screen calls: the sms code, and the QQ and WeChat sign-ins with the token each SDK returned.
 */
class LoginModel : LoginContract.IModel {

    override fun getCode(phone: String?, type: String?): Observable<NullResult>? {
        val request = PhoneCodeRequest(phone, type)
        val serviceApi = api(ServiceApi::class.java)
        // This uses the same request and endpoint as getCode in BindPhoneModel and PhoneCodeModel.
        // The type is passed unchanged, so the caller decides which kind of code is sent.
        return create(request) { serviceApi.getCode(it) }
    }

    override fun loginQQ(openId: String?): Observable<LoginResult>? {
        val request = QQRequest(openId)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.loginQQ(it) }
    }

    override fun loginWx(openId: String?): Observable<LoginResult>? {
        val request = WXRequest(openId)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.loginWx(it) }
    }
}
