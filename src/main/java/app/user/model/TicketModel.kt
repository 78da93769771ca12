/*
 * Reads the ticket folder from the UserApi ticketFolder endpoint; no request is built, so only the
 * method reference goes to create.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.TicketFolder
import com.garrolin.appuser.ui.contract.TicketContract

import io.reactivex.rxjava3.core.Observable

class TicketModel : TicketContract.IModel {
    override fun getTicket(): Observable<TicketFolder>? = create(api(UserApi::class.java)::ticketFolder)
}
