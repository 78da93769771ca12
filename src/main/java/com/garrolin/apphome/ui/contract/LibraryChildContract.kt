/*
 * Describes one library channel page. The model loads a channel's frames, guess lists and various
 * items, and it reports region clicks and exposure. The view receives the loaded lists or an error
 * signal.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.apphome.server.entity.result.GuessResult
import com.garrolin.apphome.server.entity.result.VariousResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.LibraryFrame
import com.garrolin.libservice.server.entity.home.LibraryItem
import com.garrolin.libservice.server.entity.home.LibraryResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface LibraryChildContract {

    /**
     * Returns nullable Observables. clickRegion and uploadRegion yield NullResult, so they report
     * only success or failure. clickRegion's index and childIndex, each with a title, locate the
     * clicked item.
     */
    interface IModel : IBaseModel {

        fun getChannelResult(channelId: Int): Observable<LibraryResult>?

        /**
         * 点击频道
         */
        fun clickRegion(
            item: LibraryItem?,
            index: Int,
            title: String?,
            childIndex: Int,
            childTitle: String?
        ): Observable<NullResult>?

        /**
         * 长内容
         */
        fun getChannelGuess(childId: Int): Observable<GuessResult>?

        /**
         * 千人千面
         */
        fun getVarious(): Observable<VariousResult>?

        /**
         * 上传频道曝光
         */
        fun uploadRegion(frames: ArrayList<LibraryFrame>?, index: Int, title: String?): Observable<NullResult>?
    }

    /**
     * onLibraryError takes a non-null Throwable, while onVariousError carries no error. onGuess
     * receives a list whose inner lists may be null, so each inner list needs a null check.
     */
    interface IView : IBaseView {

        /**
         * 加载失败
         */
        fun onLibraryError(error: Throwable)

        /**
         * 频道内容
         */
        fun onLibraryResult(frames: ArrayList<LibraryFrame>)

        /**
         * 更多小说
         */
        fun onGuess(guess: ArrayList<ArrayList<LibraryItem>?>)

        /**
         * 千人千面
         */
        fun onVarious(strategyId: ArrayList<LibraryItem>)

        fun onVariousError()

        fun onRegionExpose()

    }
}
