/*
 * Lists the end page's server calls as Rx streams, together with the view callbacks they feed:
 * book detail, fans, recommended books, circle posts, share, comment like and auto-subscribe.
 * Detail, fans, posts and likes each have a separate error callback. Share and like results come
 * back with a row position so the view can update that one row.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.appread.server.entity.NovelDetail
import com.garrolin.appread.server.entity.result.NovelFansResult
import com.garrolin.appread.server.entity.result.NovelResult
import com.garrolin.appread.server.entity.result.RecBookResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.community.Blog
import com.garrolin.libservice.server.entity.community.UserFans
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import io.reactivex.rxjava3.core.Observable

/**
 * Contract for the end page: the book, its fans, circle posts, recommendations and auto-subscribe.
 */
interface ReadEndContract {

    interface IModel : IBaseModel {

        /**
         * Book ids are nullable strings here, while share and likeComment take ints.
         */
        fun getDetail(bookId: String?): Observable<NovelResult>?

        fun getRec(bookId: String?): Observable<RecBookResult>?

        fun getFans(bookId: String?): Observable<NovelFansResult>?

        fun getBlog(bookId: String?, page: Int, pageSize: Int, type: Int, sort: Int): Observable<ListResult<Blog>>?

        fun share(novelId: Int): Observable<NullResult>?

        fun likeComment(commentId: Int, replyId: Int): Observable<NullResult>?

        fun setAuto(bookId: String?, chapterId: String?, extra: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {

        fun onNovelDetail(detail: NovelDetail?)

        fun onNovelError(error: Throwable?)

        fun onFansList(list: ArrayList<UserFans>?)

        fun onFansError()

        fun onRecBooks(list: ArrayList<NovelFrame>?)

        fun onListResult(list: ArrayList<Blog>?)

        fun onListError()

        fun onShareSucc(position: Int)

        /**
         * Carries the comment id and the new like state along with the row position.
         */
        fun onLikeSucc(position: Int, commentId: String?, isLike: Boolean)

        fun onLikeError(commentId: String?)

        /**
         * Reports whether auto-subscribe is now on after a setAuto call.
         */
        fun onAutoSubscribeReset(isOpen: Boolean)

        fun showMessage(message: String?)
    }
}
