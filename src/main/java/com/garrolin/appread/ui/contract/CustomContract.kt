/*
 * Declares the model and view sides of a screen that buys a custom range of a novel's chapters,
 * alongside discount lookup, the chapter list, charge items, order creation and download. The
 * model exposes each request as a nullable RxJava Observable of a result wrapper. The view
 * receives one callback per outcome, and most requests have a success method paired with an error
 * method. No state lives here: whatever subscribes to a model stream decides which view callback
 * receives its result or Throwable.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.pay.ChargeItem
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DiscountResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.Payment
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import io.reactivex.rxjava3.core.Observable

interface CustomContract {

    interface IModel : IBaseModel {

        /**
         * Every model method here returns a nullable Observable, so a caller must null-check
         * before subscribing; novel ids, chapter bounds and counts all travel as nullable Strings
         * rather than numbers.
         */
        fun getDiscount(novelId: String?): Observable<DiscountResult>?

        fun getChapters(
            novelId: String?,
            start: String?,
            count: String?,
            sort: String?
        ): Observable<ChapterResult>?

        fun getChargeList(): Observable<ChargeResult>?

        fun createOrder(
            novelId: String?,
            amount: String?,
            payType: String?,
            payMethod: String?
        ): Observable<PaymentResult>?

        fun buyCustom(
            novelId: String?,
            startId: String?,
            endId: String?,
            start: String?,
            end: String?
        ): Observable<CodeResult>?

        fun download(novelId: String?, downloadId: String?): Observable<DownloadResult>?


    }

    interface IView : IBaseView {

        /**
         * The view gets the account plus two separate Boolean flags instead of a DiscountResult.
         * Because isVip and isFull sit next to each other, swapping them at a call site still
         * compiles.
         */
        fun onDiscount(account: UserAccount?, isVip: Boolean, isFull: Boolean)

        fun onDiscountError(error: Throwable?)

        fun onDirectory(list: ArrayList<Chapter>?)

        fun onDirectoryError(error: Throwable?)

        fun onChargeList(list: ArrayList<ChargeItem>?)

        fun onChargeListError(error: Throwable?)

        fun onCreate(payment: Payment?, isNew: Boolean)

        fun onCreateError(error: Throwable?)

        fun onSubscribeSucc()

        /**
         * The product id and end price arrive as nullable Strings, and this view declares no
         * matching download error callback.
         */
        fun onDownload(googleProductId: String?, endPrice: String?)

        fun onDownloadSucc()

        fun showMessage(message: String?)

    }

}
