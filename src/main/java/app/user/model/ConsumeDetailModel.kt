/*
 * Loads one page of consumption details from UserApi for a given type, through a ConsumeRequest
 * handed to create together with a Function that calls consumeDetails.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.ConsumeDetail
import com.garrolin.appuser.server.request.ConsumeRequest
import com.garrolin.appuser.ui.contract.ConsumeDetailContract
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ConsumeDetailModel : ConsumeDetailContract.IModel {

    override fun getDetail(type: Int, page: Int): Observable<ListResult<ConsumeDetail>> {
        // Only type and page vary per call; the middle argument is fixed at 15, so callers cannot
        // change it.
        return create(
            ConsumeRequest(type, 15, page), api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    consumeDetails(
                        t
                    )
                }
            })
    }
}
