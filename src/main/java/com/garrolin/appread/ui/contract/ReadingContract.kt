/*
 * Defines the model and view contract for the chapter reader, the largest in this package. Model
 * requests cover comments, replies, segment comments, chapter lists and content, read and chapter
 * start and end reporting, capture, the shelf, auto-subscription, charge lists, orders, single
 * purchases, discounts and rewards, each as a nullable RxJava Observable. View callbacks cover
 * content loading and preloading, page scrolling, locked chapters, directory updates, payments,
 * comments, segments and listening units. A subscriber to each model stream decides which callback
 * fires, so pairing is by convention, not by type.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.appread.server.entity.ChapterStart
import com.garrolin.appread.server.entity.ListenUnit
import com.garrolin.appread.server.entity.NovelDetail
import com.garrolin.appread.server.entity.ReadStart
import com.garrolin.appread.server.entity.reading.SegmentNum
import com.garrolin.appread.server.entity.reading.TtsRes
import com.garrolin.appread.server.entity.reading.TxtPage
import com.garrolin.appread.server.entity.result.NovelResult
import com.garrolin.appread.server.entity.result.SegmentsResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.community.Comment
import com.garrolin.libservice.server.entity.community.CommentResult
import com.garrolin.libservice.server.entity.pay.ChargeItem
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.AutoResult
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DiscountResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.Payment
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.result.RewardResult
import io.reactivex.rxjava3.core.Observable

interface ReadingContract {

    /**
     * Time values are typed inconsistently: readEnd takes startTime, endTime and total as Int,
     * while capture takes startTime and endTime as nullable Strings, so callers must format them
     * per method.
     */
    interface IModel : IBaseModel {

        /**
         * Ids mix types across this model: comment takes a nullable String novelId but an Int
         * destId, while likeComment takes both as Int, so check each signature before passing
         * values.
         */
        fun comment(novelId: String?, destId: Int, content: String?): Observable<CommentResult>?

        fun getReply(resId: Int, page: Int): Observable<ListResult<Comment>>?

        fun getReplyByPage(destId: Int, page: Int): Observable<ListResult<Comment>>?

        fun likeComment(novelId: Int, commentId: Int): Observable<NullResult>?

        fun getChapters(
            novelId: String?,
            start: String?,
            count: String?,
            sort: String?
        ): Observable<ChapterResult>?

        fun download(novelId: String?, downloadId: String?): Observable<DownloadResult>?

        fun readContent(novelId: String?, chapterId: String?): Observable<Chapter>?

        fun getBookDetail(novelId: String?): Observable<NovelResult>?

        fun reportChapter(chapterId: Int, reasonId: Int): Observable<NullResult>?

        fun readStart(novelId: String?, userId: String?, chapterId: String?, liveId: String?): Observable<ReadStart>?

        fun readEnd(
            novelId: String?,
            userId: String?,
            chapterId: String?,
            readId: String?,
            readNums: String?,
            startTime: Int,
            endTime: Int,
            total: Int
        ): Observable<NullResult>?

        fun chapterStart(
            novelId: String?,
            userId: String?,
            chapterId: String?,
            type: String?,
            charge: String?,
            fontSize: String?,
            lineSpacing: String?
        ): Observable<ChapterStart>?

        fun chapterEnd(
            novelId: String?,
            userId: String?,
            isCharge: Boolean,
            chapterId: String?,
            segmentNums: ArrayList<Int>?,
            isAuto : Boolean
        ): Observable<NullResult>?

        fun getSegments(novelId: String?, chapterId: Int): Observable<SegmentsResult>?

        fun capture(
            novelId: String?,
            userId: String?,
            chapterId: String?,
            liveId: String?,
            readId: String?,
            startTime: String?,
            endTime: String?,
            lineSpacing: String?
        ): Observable<NullResult>?

        fun addShelf(novelId: String?): Observable<NullResult>?

        fun judgeAuto(novelId: String?): Observable<AutoResult>?

        fun setAuto(novelId: String?, chapterId: String?, amount: String?): Observable<NullResult>?

        fun getChargeList(): Observable<ChargeResult>?

        fun getChargeVipList(): Observable<ChargeResult>?

        fun createOrder(
            novelId: String?,
            chapterId: String?,
            payType: String?,
            payMethod: String?
        ): Observable<PaymentResult>?

        fun buySingle(
            novelId: String?,
            chapterId: String?,
            discount: String?,
            buyChapterId: String?,
            highId: String?
        ): Observable<CodeResult>?

        fun addSegment(
            resId: String?,
            content: String?,
            chapterId: String?,
            segmentId: String?,
            segmentNum: String?
        ): Observable<CommentResult>?

        fun deleteComment(resId: Int, chapterId: Int, commentId: Int): Observable<NullResult>?

        fun getSegmentComment(segmentId: Int, page: Int): Observable<ListResult<Comment>>?

        fun getDiscount(novelId: String?):Observable<DiscountResult>?

        fun addReward(): Observable<RewardResult>?
    }

    interface IView : IBaseView {

        /**
         * The view gets a NovelDetail, not the NovelResult that getBookDetail emits, so unwrapping
         * happens first.
         */
        fun onDetailSucc(detail: NovelDetail?)

        fun onDetailError(error: Throwable?)

        /**
         * ReadStart is exactly what readStart emits, so no result wrapper sits between that
         * request and this callback; onChapterStart and chapterStart line up the same way.
         */
        fun onReadStart(start: ReadStart?)

        fun onChapterStart(start: ChapterStart?)

        fun loadContent(isPre: Boolean, chapter: Chapter?, isAuto : Boolean)

        fun preloadNext(page : Int,chapter: Chapter?)

        fun preloadPrev(page: Int,chapter: Chapter?)

        fun onScrollNextLocked(chapter: Chapter?,selfChapter : Boolean)

        fun onScrollPrevLocked(chapter: Chapter?,selfChapter: Boolean)

        /**
         * The view is told which Chapter failed to load but receives no Throwable, so the cause is
         * not available here.
         */
        fun onLoadContentError(chapter: Chapter?)

        /**
         * Nine positional arguments arrive here, and several neighbours share a type: isMenu and
         * isInit are adjacent Booleans, and previous and next are adjacent nullable Strings.
         * Swapping either pair at a call site compiles silently.
         */
        fun onDirectory(
            list: ArrayList<Chapter>?,
            isMenu: Boolean,
            isInit: Boolean,
            previous: String?,
            next: String?,
            current: Chapter?,
            autoRead: Boolean,
            index: Int,
            isUpdate : Boolean
        )

        fun onDirectoryError(error: Throwable?)

        /**
         * Unlike the other screens' versions, this one also carries index, isNext and the Chapter,
         * which tells the view which neighbouring chapter the account data applies to.
         */
        fun onDiscount(
            account: UserAccount?,
            index: Int,
            isNext: Boolean,
            chapter: Chapter?,
            isVip: Boolean
        )

        /**
         * No model method here returns TtsRes, so this list is produced outside the requests
         * declared above.
         */
        fun onVoiceTts(translateList: ArrayList<TtsRes>?)

        fun onChargeList(list: ArrayList<ChargeItem>?)

        /**
         * The VIP list pairs with getChargeVipList but has no error callback of its own;
         * onChargeListError is the only error path for both lists.
         */
        fun onChargeVipList(list: ArrayList<ChargeItem>?)

        fun onChargeListError(error: Throwable?)

        fun onAccount(account: UserAccount?)

        fun onDiscountError(error: Throwable?)

        fun onCreate(payment: Payment?, isNew: Boolean)

        fun onCreateError(error: Throwable?)

        /**
         * The view gets an unwrapped Comment instead of the CommentResult that comment emits,
         * together with the chapterId and destId it belongs to.
         */
        fun onAddComment(comment: Comment?, chapterId: Int, destId: Int)

        /**
         * segmentNum comes back as an Int here, while addSegment took it as a nullable String, so
         * a conversion happens between the request and this callback.
         */
        fun onAddSegment(comment: Comment?, chapterId: Int, segmentId: Int, content : String?, segmentNum : Int)

        fun onExpand(list: ArrayList<Comment>?, destId: Int, parentId: Int)

        fun onSegmentComments(list: ArrayList<Comment>?, chapterId: Int, segmentId: Int,commentTotal : Int,text : String?)

        fun onSegments(list: ArrayList<SegmentNum>?, chapterId: Int, segmentCount: Int)

        fun onLikeSegment(segmentId: Int)

        /**
         * deleteComment takes resId, chapterId and commentId as Ints, and this callback returns
         * destId, chapterId and the deleted Comment, so the view can drop that entry from the
         * right place.
         */
        fun onDeleteSucc(destId: Int, chapterId: Int, segment: Comment?)

        fun updatePrePage(chapterId: Int)

        fun updateNextPage(chapterId: Int)

        fun scrollNext(list: ArrayList<TxtPage>?,isAuto: Boolean,mode : Int)

        fun scrollPre(list: ArrayList<TxtPage>?,isAuto: Boolean,mode : Int)

        /**
         * Besides the listen units, the callback passes the page index, the TxtPage list and an
         * isContinue flag.
         */
        fun onListenUnits(list : ArrayList<ListenUnit>?,page : Int,pages : ArrayList<TxtPage>?,isContinue : Boolean)

        fun onSubscribe(chapter: Chapter?,index : Int,isAutoRead : Boolean,isUpdate: Boolean)

        fun onReadEnd()

        fun addShelf(isSucc: Boolean)

        /**
         * success and isOpen are adjacent Booleans, so their order at a call site matters.
         */
        fun onAutoSubscribe(isSucc: Boolean, isOpen: Boolean)

        /**
         * Two onAutoSubscribeReset overloads exist: this one also carries isOpen and a Chapter,
         * while the one below takes only success. Kotlin selects between them by argument count.
         */
        fun onAutoSubscribeReset(success: Boolean, isOpen: Boolean,chapter: Chapter?)

        fun onAutoSubscribeReset(success : Boolean)

        fun showMessage(message: String?)
    }

}
