/*
 * Fetches two paged ranking lists from ReadApi, each method wrapping its arguments in a request
 * and returning the Observable that create builds with a lambda calling the endpoint.
 */
package app.read.model

import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.server.entity.result.NovelFansResult
import com.garrolin.appread.server.entity.result.RankMineResult
import com.garrolin.appread.server.request.FansMineRequest
import com.garrolin.appread.server.request.NovelFansRequest
import com.garrolin.appread.ui.contract.NovelFansContract
import io.reactivex.rxjava3.core.Observable

class NovelFansModel : NovelFansContract.IModel {

    override fun getRank(novelId: String?, type: Int,page: Int): Observable<NovelFansResult>? {
        // A fixed 15 is passed as the fourth argument after page, while getRankMine sends only the
        // id and page.
        val request = NovelFansRequest(novelId, type,page,15)
        val api = api(ReadApi::class.java)
        return create(request) { api.fansResult(it) }
    }

    override fun getRankMine(id: String?, page: Int): Observable<RankMineResult>? {
        val request = FansMineRequest(id, page)
        val api = api(ReadApi::class.java)
        return create(request) { api.fansMine(it) }
    }
}
