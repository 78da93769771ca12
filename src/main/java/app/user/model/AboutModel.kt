/*
 * Gets update information from the ServiceApi as an Observable by giving create a Function that
 * passes a string map to the service call.
 */
package app.user.model

import com.garrolin.appuser.ui.contract.AboutContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.common.result.UpdateResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AboutModel : AboutContract.IModel {

    override fun getUpdate(): Observable<UpdateResult> {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                // Inside run the api object is the innermost receiver, so getUpdate(t) is the
                // service method and not this no-argument override.
                Function { t: Map<String, String> ->
                    getUpdate(
                        t
                    )
                }
            })
    }
}
