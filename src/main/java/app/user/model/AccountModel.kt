/*
 * Gets the user's account from the ServiceApi as an Observable; create receives only a Function,
 * with no request object, and that Function passes its string map to getAccount.
 */
package app.user.model

import com.garrolin.appuser.ui.contract.AccountContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.AccountResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AccountModel : AccountContract.IModel {

    override fun getUserAccount(): Observable<AccountResult> {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    getAccount(
                        t
                    )
                }
            })
    }
}
