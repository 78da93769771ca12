/*
 * Contract of the message centre: the model fetches one page of message channels as a nullable Rx
 * observable, and the view receives the channel list or the error.
 */
package com.garrolin.appmsg.ui.contract

import com.garrolin.appmsg.server.entity.MsgChannel
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface MsgContract {

    interface IModel : IBaseModel {
        /*消息频道*/
        fun getMsgChannel(page: Int): Observable<ListResult<MsgChannel>>?
    }

    interface IView : IBaseView {
        fun onChannel(data: ArrayList<MsgChannel>)

        fun onError(t: Throwable)
    }
}
