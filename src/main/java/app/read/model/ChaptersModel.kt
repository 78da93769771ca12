/*
 * Supplies two server calls for chapters: each method packs its arguments into a request object,
 * gets an API instance from api(), and returns the Observable that create builds from that request
 * and a lambda forwarding its argument to the endpoint. The class holds no fields, so calls need
 * no particular order.
 */
package app.read.model

import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.ui.contract.ChaptersContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.DownloadRequest
import io.reactivex.rxjava3.core.Observable

class ChaptersModel : ChaptersContract.IModel {

    override fun download(novelId: String?, chapterId: String?): Observable<DownloadResult>? {
        val request = DownloadRequest(novelId, chapterId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.downloadChapters(it) }
    }

    override fun getChapters(
        id: String?,
        type: String?,
        time: String?,
        isAsc: String?
    ): Observable<ChapterResult>? {
        // The four strings reach ChapterListRequest in the order received, and nulls are passed on
        // unchanged rather than checked here.
        val request = ChapterListRequest(id, type, time, isAsc)
        val api = api(ReadApi::class.java)
        return create(request) { api.getChapters(it) }
    }
}
