/*
 * Pages through vote records on UserApi, building each PageRequest from the caller's cursor with a
 * fixed second argument of 20.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.VoteRecord
import com.garrolin.appuser.ui.contract.VoteContract
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable

class VoteModel : VoteContract.IModel {
    override fun voteRecords(cursor: Int): Observable<ListResult<VoteRecord>>? =
        create(PageRequest(cursor, 20), api(UserApi::class.java)::voteRecord)
}
