/*
 * Defines the model and view contract for a novel detail screen. It covers sharing, reporting, the
 * chapter list, download, adding to the shelf, community posts, fans, recommendations, comment
 * likes, charging, shortages and chapter purchases. The model returns each request as a nullable
 * RxJava Observable, and the view gets a callback per outcome. For example, a getBookDetail
 * subscriber would hand the screen either onDetailSucc or onDetailError. Error callbacks are
 * uneven: some take a Throwable, while onFansError, onRecBooksError and onListError take no
 * arguments and carry no cause. Nothing here holds state.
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
import com.garrolin.libservice.server.entity.pay.ChargeItem
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.Payment
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import io.reactivex.rxjava3.core.Observable

interface NovelContract {

    interface IModel : IBaseModel {

        /**
         * share, reportNovel and likeComment take the novel id as an Int, while every other method
         * here takes a nullable String, so callers must convert to match each signature.
         */
        fun share(novelId: Int): Observable<NullResult>?

        fun reportNovel(novelId: Int, reasonId: Int): Observable<NullResult>?

        fun getChapters(novelId: String?): Observable<ChapterResult>?

        fun download(novelId: String?, downloadId: String?): Observable<DownloadResult>?

        fun bookClick(novelId: String?, classId: String?): Observable<NullResult>?

        fun addShell(novelId: String?): Observable<NullResult>?

        fun getBlog(
            novelId: String?,
            isRecommend: Int,
            lastId: Int,
            date: Int,
            mark: Int
        ): Observable<ListResult<Blog>>?

        fun getBookDetail(novelId: String?): Observable<NovelResult>?

        fun getFans(novelId: String?): Observable<NovelFansResult>?

        fun likeComment(novelId: Int, commentId: Int): Observable<NullResult>?

        fun getRec(novelId: String?, rand: Boolean): Observable<RecBookResult>?

        fun getChargeList(): Observable<ChargeResult>?

        fun createOrder(
            novelId: String?,
            amount: String?,
            payType: String?,
            payMethod: String?
        ): Observable<PaymentResult>?

        fun getShortage(novelId: String?): Observable<ListResult<NovelFrame>>?

        fun buyChapters(novelId: String?, chapterId: String?, highId: String?): Observable<CodeResult>?

        fun buyFull(novelId: String?): Observable<CodeResult>?


    }

    interface IView : IBaseView {

        /**
         * The view receives a NovelDetail rather than the NovelResult that getBookDetail emits, so
         * the wrapper is unpacked before this call.
         */
        fun onDetailSucc(detail: NovelDetail?)

        fun onDetailError(error: Throwable?)

        fun onFansList(list: ArrayList<UserFans>?)

        fun onFansError()

        fun onRecBooks(list: ArrayList<NovelFrame>?)

        fun onRecBooksError()

        /**
         * commentId is a nullable String here, while likeComment sends it as an Int, so a
         * conversion sits between the request and this callback.
         */
        fun onLikeSucc(novelId: Int, commentId: String?, isAdd: Boolean)

        fun onLikeError(commentId: String?)

        fun onShareSucc(novelId: Int)

        fun onListResult(list: ArrayList<Blog>?)

        fun onListError()

        fun onChapters(list: ArrayList<Chapter>?, isContinue: Boolean)

        fun onChaptersEmpty()

        fun onChaptersError(error: Throwable?)

        /**
         * The product id and end price come as nullable Strings, unlike onDownload below, which
         * takes no arguments.
         */
        fun onChapterDownload(googleProductId: String?, endPrice: String?)

        fun onDownload()

        fun onReadChapter(chapter: Chapter?)

        fun onChargeList(list: ArrayList<ChargeItem>?)

        fun onChargeListError(error: Throwable?)

        /**
         * This model declares no discount request, so whatever calls onDiscount must obtain the
         * UserAccount some other way. Unlike the custom-purchase screen, this version carries only
         * the isVip flag.
         */
        fun onDiscount(account: UserAccount?, isVip: Boolean)

        fun onCreate(payment: Payment?, isNew: Boolean)

        fun onCreateError(error: Throwable?)

        fun onShellSucc()

        fun onShellError(error: Throwable?)

        /**
         * The list type matches the ListResult<NovelFrame> that getShortage emits, and no shortage
         * error callback exists.
         */
        fun onShortage(list: ArrayList<NovelFrame>?)

        /**
         * Only the novel id comes back, so one handler can take results from both buyChapters and
         * buyFull, and onBuyError likewise serves both.
         */
        fun onBuySucc(novelId: String?)

        fun onBuyError(error: Throwable?)

        fun showMessage(message: String?)

    }


}
