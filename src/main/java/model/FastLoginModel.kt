/*
 * Three sign-ins that each end in a LoginResult: a QQ open id, a WeChat open id or a one-tap
 * verify token. Each is wrapped in its own request type and sent through ServiceApi via create.
 */
package model

import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.LoginResult
import com.garrolin.libservice.server.request.QQRequest
import com.garrolin.libservice.server.request.VerifyRequest
import com.garrolin.libservice.server.request.WXRequest
import com.garrolin.libservice.ui.contract.FastContract
import io.reactivex.rxjava3.core.Observable

/**
 * Fast login calls: QQ, WeChat and the one-tap verify token.
 */
class FastLoginModel : FastContract.IModel {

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

    /**
     * Only the request type and endpoint differ from the QQ and WeChat calls, and a null token is
     * passed on as it is.
     */
    override fun verify(token: String?): Observable<LoginResult>? {
        val request = VerifyRequest(token)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.loginVerify(it) }
    }
}
