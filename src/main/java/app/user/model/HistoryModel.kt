/*
 * Combines UserApi calls for history pages and deleting entries with ServiceApi calls for the
 * chapter list and shelf management. Each method builds its request and hands it, with an endpoint
 * reference, to create, and the class keeps nothing between calls.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.result.ReadHistoryResult
import com.garrolin.appuser.server.request.DeleteReadingRequest
import com.garrolin.appuser.ui.contract.HistoryContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.PageRequest
import com.garrolin.libservice.server.request.ShelfManageRequest

import io.reactivex.rxjava3.core.Observable

class HistoryModel : HistoryContract.IModel {
    override fun readHistory(request: PageRequest?): Observable<ReadHistoryResult>? =
        create(request, api(UserApi::class.java)::readHistory)

    /**
     * The book id goes in the fourth slot of ChapterListRequest, after three fixed string
     * arguments.
     */
    override fun getChapter(bookId: Int): Observable<ChapterResult>? = create(
        ChapterListRequest("1", "1", "9999", bookId.toString()),
        api(ServiceApi::class.java)::getChapters
    )

    /**
     * The single book id is wrapped in a one-element list, because ShelfManageRequest takes a list
     * of ids, and is sent with a fixed "0" argument.
     */
    override fun addShell(bookId: Int): Observable<NullResult>? {
        val bookList = arrayListOf<String>()
        bookList.add(bookId.toString())
        val request = ShelfManageRequest(bookList, "0")
        return create(request, api(ServiceApi::class.java)::manageShell)
    }

    override fun deleteHistory(cursor: Int, roundMonth: Int, rows: Int): Observable<NullResult>? =
        create(DeleteReadingRequest(cursor, roundMonth), api(UserApi::class.java)::deleteReading)

}
