/*
 * Supplies the consume list for one page: getConsumes wraps curPage in a PageRequest and hands it
 * to create, whose lambda passes it on to UserApi.consumes.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.result.Consume
import com.garrolin.appuser.ui.contract.ConsumeContract
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.PageRequest
import io.reactivex.rxjava3.core.Observable

class ConsumeModel : ConsumeContract.IModel {
    override fun getConsumes(curPage: Int): Observable<ListResult<Consume>>? {
        val request = PageRequest(curPage)
        val userApi = api(UserApi::class.java)
        return create(request) { userApi.consumes(it) }
    }
}
