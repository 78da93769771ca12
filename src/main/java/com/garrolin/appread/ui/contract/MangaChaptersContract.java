package com.garrolin.appread.ui.contract;

import com.garrolin.appread.server.entity.result.ReadResult;
import com.garrolin.libbase.base.interfaces.IBaseModel;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.entity.read.Chapter;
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
 * Contract between the manga chapter-list screen and its presenter. IView receives the results,
 * and IModel issues each request as an Observable.
 */
public interface MangaChaptersContract {
    public interface IView extends IBaseView {

        /**
         * 订阅回调
         *
         * @param chapter
         * @param position
         * @param isAuto
         */
        void onSubscribe(Chapter chapter, int position, boolean isAuto);

        /**
         * Reports the auto-subscribe state for this book. isChecked is the state the switch should
         * show.
         */
        void onAutoSubscribe(boolean isChecked);

        /**
         * Kept separate from onAutoSubscribe so the view can tell a reset of the switch apart from
         * a freshly loaded state.
         */
        void onAutoSubscribeReset(boolean isChecked);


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
        void onDiscount(UserAccount account);

        /**
         * 需要充值信息回调
         *
         * @param chargeItems
         */
        void onChargeList(List<ChargeItem> chargeItems);

        /**
         * Called instead of onChapters when the directory comes back with no records, so the view
         * can show an empty state.
         */
        void onChaptersEmpty();

        void onChapters(List<Chapter> records);

        /**
         * The view receives the raw Throwable and decides for itself how to report it.
         */
        void onChaptersError(Throwable e);

        void showMessage(String msg);
    }

    /**
     * Every request parameter is a String, so callers must convert ids, counts and flags to text
     * before calling.
     */
    public interface IModel extends IBaseModel {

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

        /**
         * 获取章节目录
         *
         * @param bookId
         * @param sortNum
         * @param viewType
         * @param count
         * @return
         */
        Observable<ChapterResult> getChapters(String bookId, String sortNum, String viewType, String count);

        /**
         * 下载列表
         *
         * @param bookId
         * @param id_list
         * @return
         */
        Observable<DownloadResult> download(String bookId, String id_list);

        /**
         * 获取章节内容
         *
         * @param bookId
         * @param chapterId
         * @return
         */
        Observable<ReadResult> readContent(String bookId, String chapterId);
    }
}
