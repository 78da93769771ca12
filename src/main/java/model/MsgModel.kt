/*
 * Loads one page of message channels from MsgApi; the page number is wrapped in a PageRequest and
 * handed to create with the call.
 */
package model

import com.garrolin.appmsg.server.MsgApi
import com.garrolin.appmsg.server.entity.MsgChannel
import com.garrolin.appmsg.ui.contract.MsgContract
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable

class MsgModel : MsgContract.IModel {
    override fun getMsgChannel(page: Int): Observable<ListResult<MsgChannel>>? =
        create(PageRequest(page), api(MsgApi::class.java)::getMsgChannel)
}
