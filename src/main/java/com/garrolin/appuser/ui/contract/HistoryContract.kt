/*
 * Contract for the reading history screen: the model pages history with a PageRequest, fetches a
 * book's chapters, adds a book to the shelf and deletes history. The view gets a success and an
 * error callback for each, and item callbacks carry back a position and a book or record id.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.ReadHistory
import com.garrolin.appuser.server.entity.result.ReadHistoryResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable

interface HistoryContract {
    /**
     * deleteHistory takes cursor, roundMonth and rows rather than a record id, while onDelete
     * reports a position and an id.
     */
    interface IModel : IBaseModel {
        /*阅读历史*/
        fun readHistory(request: PageRequest?): Observable<ReadHistoryResult>?
        /*章节列表*/
        fun getChapter(bookId: Int): Observable<ChapterResult>?
        /*加入书架*/
        fun addShell(bookId: Int): Observable<NullResult>?
        /*删除阅读历史*/
        fun deleteHistory(cursor: Int, roundMonth: Int, rows: Int): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onHistory(list: ArrayList<ReadHistory>?)
        fun onHistoryError(e: Throwable?)
        /**
         * Chapters come with the book id and name, the flags isUpset, isManga and isMangaJap, and
         * the list position, all in one callback.
         */
        fun onChapters(
            chapters: ArrayList<Chapter>?,
            bookId: Int,
            bookName: String?,
            isUpset: Boolean,
            position: Int,
            isManga: Boolean,
            isMangaJap: Boolean
        )
        fun onChapterError(e: Throwable?)
        fun onDelete(position: Int, id: Int)
        fun onDeleteError(e: Throwable?, id: Int)
        fun onAddShell(position: Int, bookId: Int)
        fun onAddShellError(e: Throwable?, bookId: Int)
    }
}
