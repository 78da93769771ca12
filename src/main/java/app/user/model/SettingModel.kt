/*
 * Logs the user out through UserApi, sending the token in a LogoutRequest that create receives
 * along with a Function that calls logout.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.request.LogoutRequest
import com.garrolin.appuser.ui.contract.SettingContract
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SettingModel : SettingContract.IModel {

    /**
     * A null token is not checked here; it goes into LogoutRequest as it is.
     */
    override fun logout(token: String?): Observable<NullResult>? {
        return create(
            LogoutRequest(token), api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    logout(
                        t
                    )
                }
            })
    }
}
