/*
 * Declares the contract for the listen screen. The view receives the novel detail, the user
 * account, chapter lists, charge items, per-chapter listen units, and the results of subscribing,
 * downloading and creating orders. The model exposes each server request as an RxJava Observable.
 * Purchases go through buyChapters with one chapterIds string, and failed orders have their own
 * onCreateError callback.
 */
package com.garrolin.appread.ui.contract;

import com.garrolin.appread.server.entity.ListenUnit;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.result.NovelResult;
import com.garrolin.appread.server.entity.result.ReadResult;
import com.garrolin.libbase.base.interfaces.IBaseModel;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.entity.read.result.DiscountResult;
import com.garrolin.libservice.server.entity.read.result.DownloadResult;
import com.garrolin.libservice.server.entity.user.Payment;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.server.entity.user.result.PaymentResult;
import com.garrolin.libservice.server.impl.bean.CodeResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SpeakContract {
    public interface IView extends IBaseView {

        void onNovel(NovelDetail novelDetail);

        void onAccount(UserAccount userAccount);

        void onChapters(List<Chapter> chapters, boolean isNow);


        void onChargeList(List<ChargeItem> chargeItems);

        /**
         * Units arrive together with the chapterId they belong to, so a result can be matched to
         * its chapter.
         */
        void onListenUnits(String chapterId, List<ListenUnit> listenUnits);

        /**
         * 订阅回调
         *
         * @param chapter
         * @param position
         * @param isAuto
         */
        void onSubscribe(Chapter chapter, int position, boolean isAuto);

        /**
         * 下载回调
         */
        void onDownload();


        void onCreate(Payment payment, boolean isAuto);

        void onCreateError(String msg);

        void showMessage(String msg);
    }

    public interface IModel extends IBaseModel {

        Observable<ChargeResult> getChargeList();

        Observable<DownloadResult> download(String bookId, String chapterId);

        Observable<ReadResult> readContent(String bookId, String chapterId);

        Observable<PaymentResult> createOrder(String bookId, String payType, String isBuy, String chapterId);

        /**
         * chapterIds is a single String, so several chapters are bought in one request.
         * couponCount and isAuto are also passed as text.
         */
        Observable<CodeResult> buyChapters(String bookId, String chapterIds, String payType, String couponCount, String isAuto);

        /**
         * Takes a bookId, whereas the manga contracts' getDiscount takes a type.
         */
        Observable<DiscountResult> getDiscount(String bookId);

        /**
         * Pages by start and limit strings, not by sortNum and count as the manga contracts do.
         */
        Observable<ChapterResult> getChapters(String bookId, String start, String limit, String type);

        Observable<NovelResult> getBookDetail(String bookId);
    }

}
