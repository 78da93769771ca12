/*
 * Sends a SuggestRequest to the UserApi suggest endpoint through create, passing the request
 * unchanged even when it is null.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.request.SuggestRequest
import com.garrolin.appuser.ui.contract.SuggestContract
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

class SuggestModel : SuggestContract.IModel {
    override fun suggest(request: SuggestRequest?): Observable<NullResult>? =
        create(request, api(UserApi::class.java)::suggest)
}
