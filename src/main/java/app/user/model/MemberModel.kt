/*
 * Fetches account data from the ServiceApi getAccount endpoint, with no request object, through
 * create.
 */
package app.user.model

import com.garrolin.appuser.ui.contract.MemberContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.AccountResult

import io.reactivex.rxjava3.core.Observable

class MemberModel : MemberContract.IModel {
    override fun getAccount(): Observable<AccountResult>? = create(api(ServiceApi::class.java)::getAccount)

}
