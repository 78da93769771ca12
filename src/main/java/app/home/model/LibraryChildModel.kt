/*
 * Serves the requests of a library channel: channel content, the guess list, the various-types
 * data, and reports of region clicks and exposures. Each method builds a request, picks ServiceApi
 * for channel content and HomeApi for the rest, and hands create a lambda that makes the call. No
 * state is kept between calls.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.entity.result.GuessResult
import com.garrolin.apphome.server.entity.result.VariousResult
import com.garrolin.apphome.server.request.LibraryClickRequest
import com.garrolin.apphome.server.request.LibraryExposeRequest
import com.garrolin.apphome.server.request.RegionExpose
import com.garrolin.apphome.ui.contract.LibraryChildContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.home.LibraryFrame
import com.garrolin.libservice.server.entity.home.LibraryItem
import com.garrolin.libservice.server.entity.home.LibraryResult
import com.garrolin.libservice.server.entity.home.request.LibraryRequest
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

/**
 * 书城频道：运营位、猜你喜欢、千人千面，运营位曝光与点击上报（位置 "1" 为书城）
 */
class LibraryChildModel : LibraryChildContract.IModel {

    override fun getChannelResult(channelId: Int): Observable<LibraryResult>? {
        // The channel id goes out as text together with 1 and 100, the same figures that
        // getChannelGuess sends.
        val request = LibraryRequest(channelId.toString(), 1, 100)
        val api = api(ServiceApi::class.java)
        return create(request) { api.getChannelData(it) }
    }

    /**
     * The item clicked in the channel (index, title) and region (childIndex, childTitle).
     */
    override fun clickRegion(
        item: LibraryItem?,
        index: Int,
        title: String?,
        childIndex: Int,
        childTitle: String?
    ): Observable<NullResult>? {
        // item must be non-null, because item!! throws NullPointerException before any request is
        // built. In the request, childIndex and childTitle come before index and title.
        val request = LibraryClickRequest("1", item!!.contentId, item.contentName, childIndex, childTitle, index, title)
        val api = api(HomeApi::class.java)
        return create(request) { api.libraryClick(it) }
    }

    /**
     * The whole guess list in one page; the presenter splits it into pages of 10.
     */
    override fun getChannelGuess(childId: Int): Observable<GuessResult>? {
        val request = LibraryRequest(childId.toString(), 1, 100)
        val api = api(HomeApi::class.java)
        return create(request) { api.guessWhat(it) }
    }

    override fun getVarious(): Observable<VariousResult>? {
        val api = api(HomeApi::class.java)
        return create { api.typeVarious(it) }
    }

    /**
     * One exposure for each region of the channel (index, title), all in one request.
     */
    override fun uploadRegion(frames: ArrayList<LibraryFrame>?, index: Int, title: String?): Observable<NullResult>? {
        val records = arrayListOf<RegionExpose>()
        // frames must be non-null. An empty list still sends one request with no records. Each
        // frame adds one record, so three frames give three records that share the same index and
        // title.
        frames!!.forEach {
            records.add(RegionExpose("1", it.regionId.toString(), it.name, index.toString(), title, 1))
        }
        val api = api(HomeApi::class.java)
        return create(LibraryExposeRequest(records)) { api.libraryExpose(it) }
    }
}
