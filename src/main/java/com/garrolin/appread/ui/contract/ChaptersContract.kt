/*
 * Pairs a model that returns Rx streams for one chapter download and for a chapter list with a
 * view. The view receives the list, an empty result, a load error, a finished download or a
 * message.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import io.reactivex.rxjava3.core.Observable

/**
 * Contract for the chapter list: the directory and chapter downloads.
 */
interface ChaptersContract {

    interface IModel : IBaseModel {

        /**
         * Each model call may return null instead of a stream, as its return type allows.
         */
        fun download(novelId: String?, chapterId: String?): Observable<DownloadResult>?

        fun getChapters(id: String?, type: String?, time: String?, isAsc: String?): Observable<ChapterResult>?
    }

    interface IView : IBaseView {

        /**
         * The list is nullable, and emptiness and failure each have their own callback.
         */
        fun onChapters(list: ArrayList<Chapter>?)

        fun onChaptersEmpty()

        fun onChaptersError(error: Throwable?)

        fun onDownload()

        fun showMessage(message: String?)
    }
}
