package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.request.SuggestRequest
import com.garrolin.appuser.ui.contract.SuggestContract
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.l_2

class SuggestModel : SuggestContract.IModel {
    /**
     * The caller builds the request, and it is passed on unchanged, null included.
     */
    override fun suggest(request: SuggestRequest?): l_2<NullResult>? =
        create(request, api(UserApi::class.java)::suggest)
}
