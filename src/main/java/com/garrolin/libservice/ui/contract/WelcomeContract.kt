/*
 * Contract for the welcome screen: login activation, channel and recommendation loading, pop ads,
 * ad parameters, schedules, strategies and the promoted-book link. IView receives activation
 * results, channel lists, preload data and the signal to go home. IModel exposes each request as a
 * nullable Observable carrying the payload type without a ServerResult wrapper.
 */
package com.garrolin.libservice.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.LoginActive
import com.garrolin.libservice.server.entity.ad.StrategyResult
import com.garrolin.libservice.server.entity.common.result.PopAdResult
import com.garrolin.libservice.server.entity.home.Channel
import com.garrolin.libservice.server.entity.home.ChannelResult
import com.garrolin.libservice.server.entity.home.LibraryResult
import com.garrolin.libservice.server.entity.read.result.BiliResult
import com.garrolin.libservice.server.result.ParamResult
import com.garrolin.libservice.server.result.ScheduleResult

import io.reactivex.rxjava3.core.Observable

interface WelcomeContract {
    interface IView : IBaseView {
        fun onActiveSucc(active: LoginActive?)
        fun onActiveError()
        /**
         * Gets both the Channel list and the whole ChannelResult, along with a type string
         * matching getChannel's parameter.
         */
        fun onChannelList(type: String?, list: ArrayList<Channel>?, channelResult: ChannelResult?)
        fun goHome()
        fun onPreloadData(bookImg: String?, url: String?)

        fun showMessage(msg: String?)

    }

    interface IModel : IBaseModel {
        /**
         * The params, schedule and strategy calls emit the same types as ServiceApi's getParam,
         * getSchedule and getStrategy, minus the wrapper.
         */
        fun loginActive(): Observable<LoginActive>?
        fun getChannel(type: String?): Observable<ChannelResult>?
        fun getChannelResult(pots: Int): Observable<LibraryResult>?
        fun getAd(): Observable<PopAdResult>?
        fun params(): Observable<ParamResult>?
        fun schedule(): Observable<ScheduleResult>?
        fun strategy(): Observable<StrategyResult>?
        fun biliLink(): Observable<BiliResult>?
    }
}
