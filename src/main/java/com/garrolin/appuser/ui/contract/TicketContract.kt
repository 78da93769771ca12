/*
 * Pairs the vote-ticket summary fetch, which yields a single TicketFolder rather than a list, with
 * view callbacks for that summary or an error message text.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.TicketFolder
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView

import io.reactivex.rxjava3.core.Observable

interface TicketContract {
    interface IModel : IBaseModel {
        /*投票汇总*/
        fun getTicket(): Observable<TicketFolder>?
    }

    interface IView : IBaseView {
        fun onTicket(ticket: TicketFolder?)
        fun onError(msg: String?)
    }
}
