/*
 * Pairs a model that fetches third-party account info and the community channels as nullable Rx
 * observables with a view that receives the channel list or the failure.
 */
package com.garrolin.apphub.ui.contract

import com.garrolin.apphub.server.entity.CommunityChannel
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface CommunityContract {

    interface IModel : IBaseModel {
        /*第三方帐号信息*/
        fun getThirdInfo(): Observable<ThirdResult>?

        /*社区频道*/
        fun getChannel(): Observable<ListResult<CommunityChannel>>?
    }

    interface IView : IBaseView {
        /**
         * Receives a plain ArrayList rather than the model's ListResult wrapper.
         */
        fun onChannelResult(list: ArrayList<CommunityChannel>)

        fun onChannelFailed(t: Throwable)
    }
}
