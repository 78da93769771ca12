/*
 * Runs two card operations against UserApi, each wrapped for create as a Function from a string
 * map to an Observable: setCard also hands create a SetCardRequest built from the card id, and
 * getCards hands it none.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.request.SetCardRequest
import com.garrolin.appuser.ui.contract.CardContract
import com.garrolin.libservice.server.entity.user.UserCard
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class CardModel : CardContract.IModel {

    override fun setCard(cardId: Int): Observable<NullResult> {
        return create(
            SetCardRequest(cardId), api(
                UserApi::class.java
            ).run {
                // t is a Map, so setCard(t) resolves to the UserApi method on the run receiver and
                // not to this Int-taking override.
                Function { t: Map<String, String> ->
                    setCard(
                        t
                    )
                }
            })
    }

    override fun getCards(): Observable<ListResult<UserCard>> {
        return create(
            api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    getCards(
                        t
                    )
                }
            })
    }


}
