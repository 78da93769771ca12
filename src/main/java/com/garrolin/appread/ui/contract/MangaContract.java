/*
 * Declares the manga reader's contract as two nested interfaces. The view side receives callbacks
 * for book detail, reading-session start, the directory, page lists and scrolling, purchases,
 * discounts, charge lists and auto-subscribe switches. The model side turns each server request
 * into an RxJava Observable. Several model result types match view callbacks: ChapterStart goes to
 * onChapterStart and ReadStart to onReadStart. A readId string is shared by chapterStart,
 * chapterEnd, readStart and readEnd, and onMangaPageChanged carries one too.
 */
package com.garrolin.appread.ui.contract;

import com.garrolin.appread.server.entity.ChapterStart;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.ReadStart;
import com.garrolin.appread.server.entity.result.NovelResult;
import com.garrolin.appread.server.entity.result.ReadResult;
import com.garrolin.libbase.base.interfaces.IBaseModel;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.MangaPage;
import com.garrolin.libservice.server.entity.read.result.AutoResult;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.entity.read.result.DiscountResult;
import com.garrolin.libservice.server.entity.read.result.DownloadResult;
import com.garrolin.libservice.server.entity.user.Payment;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.server.entity.user.result.PaymentResult;
import com.garrolin.libservice.server.impl.bean.CodeResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Has no members of its own; it only groups the view and model so each is referenced as
 * MangaContract.IView or MangaContract.IModel.
 */
public interface MangaContract {

    /**
     * Callbacks take decoded entities, not raw results. onDirectory bundles the view type, book
     * name, completion flag, current chapter and collect flag with the chapter list, and
     * onDiscount gets the current chapter along with the account.
     */
    public interface IView extends IBaseView {

        /**
         * 缓存详情回调
         *
         * @param novelDetail
         */
        void onDetailSucc(NovelDetail novelDetail);

        /**
         * 开始读取章节
         */
        void onChapterStart(ChapterStart chapterStart);

        /**
         * 阅读
         */
        void onReadStart(ReadStart readStart);

        /**
         * 目录回调
         *
         * @param records
         * @param viewType
         * @param bookName
         */
        void onDirectory(List<Chapter> records, String viewType, String bookName, boolean isEnd, Chapter currentChapter, boolean collect);

        /**
         * 加载章节回调
         *
         * @param chapter
         */
        void loadContent(Chapter chapter);

        /**
         * 显示当前可视内容
         *
         * @param list
         */
        void loadCurrent(List<MangaPage> list);

        /**
         * 向上移动
         *
         * @param list
         * @param isLoad
         * @param position
         */
        void scrollPre(List<MangaPage> list, boolean isLoad, int position);

        /**
         * 向下移动
         *
         * @param list
         * @param isLoad
         * @param position
         */
        void scrollNext(List<MangaPage> list, boolean isLoad, int position);

        /**
         * 更新上一章页数
         *
         * @param count
         */
        void updatePrePage(int count);

        /**
         * 更新下一章页数
         *
         * @param count
         */
        void updateNextPage(int count);

        /**
         * Receives the page list, an int chapter index and a readId string in one call.
         */
        void onMangaPageChanged(List<MangaPage> chapterList, int mCurrentChapter, String readId);

        /**
         * 加入书籍（不同逻辑使用）
         *
         * @param isSuc
         */
        void addShelf(boolean isSuc);

        /**
         * 订阅回调
         *
         * @param chapter
         * @param position
         */
        void onSubscribe(Chapter chapter, int position);

        /**
         * 免费章节提示
         *
         * @param chapter
         */
        void onChapterLocked(Chapter chapter);

        /**
         * 下载回调
         */
        void onDownloadSucc();

        /**
         * 订单创建回调
         *
         * @param payment
         * @param isAuto
         */
        void onCreate(Payment payment, boolean isAuto);

        /**
         * 折扣需要用户信息回调
         *
         * @param account
         */
        void onDiscount(UserAccount account, Chapter currentChapter);

        /**
         * 需要充值信息回调
         *
         * @param chargeItems
         */
        void onChargeList(List<ChargeItem> chargeItems);

        /**
         * 新书自动订阅(来自最下方更新)
         *
         * @param isChecked
         */
        void onAutoNewReset(boolean isChecked);

        /**
         * 自动订阅(来自订阅弹窗)
         *
         * @param isChecked
         */
        void onAutoSubscribe(boolean isChecked);

        /**
         * Takes the same isChecked flag as onAutoSubscribe and onAutoNewReset, but as its own
         * callback.
         */
        void onAutoSubscribeReset(boolean isChecked);

        void showMessage(String msg);

    }

    /**
     * Every method returns an Observable and takes ids and flags as Strings, except in two places:
     * chapterEnd takes two booleans and reportChapter takes two ints. Callers convert numbers and
     * flags to text first.
     */
    public interface IModel extends IBaseModel {

        Observable<NovelResult> getBookDetail(String bookId);

        /**
         * 添加书架
         *
         * @param bookId
         * @return
         */
        Observable<NullResult> addShelf(String bookId);

        /**
         * id_list is a single String, so several chapter ids travel packed into one value rather
         * than as a list.
         */
        Observable<DownloadResult> download(String bookId, String id_list);

        Observable<ReadResult> readContent(String bookId, String chapterId);

        /**
         * 单章购买
         *
         * @param bookId
         * @param chapterId
         * @param payType
         * @param count
         * @param isAuto
         * @return
         */
        Observable<CodeResult> buySingle(String bookId, String chapterId, String payType, String count, String isAuto);

        /**
         * 获取折扣
         *
         * @param type
         * @return
         */
        Observable<DiscountResult> getDiscount(String type);

        /**
         * 判断自动订阅是否开启
         *
         * @param bookId
         * @return
         */
        Observable<AutoResult> judgeAuto(String bookId);

        /**
         * 设置自动订阅
         *
         * @param bookId
         * @param status
         * @param chapterId
         * @return
         */
        Observable<NullResult> setAuto(String bookId, String status, String chapterId);

        /**
         * 充值列表
         *
         * @return
         */
        Observable<ChargeResult> getChargeList();

        /**
         * 创建充值订单
         *
         * @param bookId
         * @param payType
         * @param isBuy
         * @param chapterId
         * @return
         */
        Observable<PaymentResult> createOrder(String bookId, String payType, String isBuy, String chapterId);

        Observable<ChapterResult> getChapters(String bookId, String sortNum, String viewType, String count);

        /**
         * Flags such as isFree and isFinished are strings here, unlike the booleans of chapterEnd.
         * The emitted ChapterStart is the type onChapterStart expects.
         */
        Observable<ChapterStart> chapterStart(String bookId, String chapterId, String isFree, String extendTtl, String isFinished, String readId, String refer);

        /**
         * Takes the same readId, bookId and chapterId values as chapterStart and emits only a
         * NullResult, so success carries no data.
         */
        Observable<NullResult> chapterEnd(String readId, String bookId, String chapterId, boolean isBroswer, boolean isLock);

        /**
         * Emits a ReadStart, the type onReadStart takes. Its ip, productId and readId values are
         * passed again to readEnd.
         */
        Observable<ReadStart> readStart(String bookId, String ip, String productId, String readId);

        Observable<NullResult> readEnd(String bookId, String chapterId, String readId, String ip, String productId);

        /**
         * This is the only model method whose arguments are ints, and it takes no book or chapter
         * id.
         */
        Observable<NullResult> reportChapter(int channelId, int waitingTime);
    }
}
