package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.entity.result.MoreResult
import com.garrolin.apphome.server.request.LibraryClickRequest
import com.garrolin.apphome.server.request.LibraryExposeRequest
import com.garrolin.apphome.server.request.MoreRequest
import com.garrolin.apphome.server.request.RegionExpose
import com.garrolin.apphome.ui.contract.MoreContract
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

/**
 * 查看更多：运营位内容分页，曝光与点击上报（位置 "1" 为书城）
 */
class MoreModel : MoreContract.IModel {

    /**
     * id is the region, regionId the page; 15 a page.
     */
    override fun getMore(id: Int, regionId: Int): Observable<MoreResult>? {
        val request = MoreRequest(id.toString(), regionId, 15)
        val api = api(HomeApi::class.java)
        return create(request) { api.getMore(it) }
    }

    /**
     * One exposure of the region (index, title) inside the channel (regionId, regionTitle).
     */
    override fun uploadRegion(index: Int, title: String?, regionId: Int, regionTitle: String?): Observable<NullResult>? {
        val request = LibraryExposeRequest(arrayListOf(RegionExpose("1", index.toString(), title, regionId.toString(), regionTitle, 1)))
        val api = api(HomeApi::class.java)
        return create(request) { api.libraryExpose(it) }
    }

    /**
     * The content (index, title) clicked in the channel (regionId, regionTitle) and region
     * (childId, childTitle).
     */
    override fun clickRegion(
        index: Int,
        title: String?,
        regionId: Int,
        regionTitle: String?,
        childId: Int,
        childTitle: String?
    ): Observable<NullResult>? {
        val request = LibraryClickRequest("1", index, title, childId, childTitle, regionId, regionTitle)
        val api = api(HomeApi::class.java)
        return create(request) { api.libraryClick(it) }
    }
}
