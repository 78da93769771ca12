/*
 * Fetches one page of a search region's books through HomeApi. The region id goes out as text,
 * with the caller's page and a fixed size of 15.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.entity.result.SearchRegionResult
import com.garrolin.apphome.server.request.SearchRegionRequest
import com.garrolin.apphome.ui.contract.SearchRecContract

import io.reactivex.rxjava3.core.Observable

/**
 * 搜索运营位内容，每页 15 本
 */
class SearchRecModel : SearchRecContract.IModel {

    override fun getRec(regionId: Int, page: Int): Observable<SearchRegionResult>? {
        val request = SearchRegionRequest(regionId.toString(), page, 15)
        val api = api(HomeApi::class.java)
        return create(request) { api.searchRegion(it) }
    }
}
