/*
 * Serves the gold screen: the account comes from ServiceApi, and the gold ledger and withdrawal
 * history come from UserApi as paged calls. Each method gives create a Function that forwards a
 * string map to one API method, and the paged ones also give it a PageRequest.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.GoldDetail
import com.garrolin.appuser.server.result.WithdrawHistory
import com.garrolin.appuser.ui.contract.GoldContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class GoldModel : GoldContract.IModel {

    override fun account(): Observable<AccountResult>? {
        return create(api(ServiceApi::class.java).run {
            Function { it: Map<String, String> ->
                getAccount(it)
            }
        })
    }

    override fun goldList(page: Int): Observable<ListResult<GoldDetail>>? {
        // Both paged methods build PageRequest(page, 50), so goldList and withdrawHistory send the
        // same fixed second value and differ only in the API method they call.
        return create(
            PageRequest(page, 50), api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    goldList(
                        t
                    )
                }
            })
    }

    override fun withdrawHistory(page: Int): Observable<WithdrawHistory>? {
        return create(
            PageRequest(page, 50), api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    withdrawHistory(
                        t
                    )
                }
            })
    }
}
