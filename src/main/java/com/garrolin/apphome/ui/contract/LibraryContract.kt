/*
 * Pairs a model that fetches channels for an app code with a view that receives a title and
 * channels, a failure, or a refresh outcome.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.Channel
import com.garrolin.libservice.server.entity.home.ChannelResult

import io.reactivex.rxjava3.core.Observable

interface LibraryContract {
    interface IModel : IBaseModel {
        /**
         * 获取频道数据
         */
        fun getChannel(appCode: String?): Observable<ChannelResult>?
    }

    interface IView : IBaseView {

        /**
         * 导航
         */
        fun onChannelList(title: String?, channels: ArrayList<Channel>?)

        /**
         * The error may be null, so implementations cannot rely on a cause being present.
         */
        fun onChannelsFailed(error: Throwable?)

        /**
         * 刷新网络
         */
        fun onFresh(succ: Boolean, refresh: Boolean)

    }

}
