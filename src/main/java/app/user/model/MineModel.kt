/*
 * Gathers the data for the user's own page with one remote call per method: getMsg, getRec and
 * task go to UserApi, and the other five go to ServiceApi. No method keeps state or relies on
 * another, so nothing here ties the calls to an order. Each one hands create a Function that
 * forwards a string map to its API method, and only valueParams also passes a request object.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.MsgNum
import com.garrolin.appuser.server.entity.UserRecList
import com.garrolin.appuser.server.request.ValueParamRequest
import com.garrolin.appuser.ui.contract.MineContact
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.common.ValueParams
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.WxServiceResult
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class MineModel : MineContact.IModel {

    override fun getUserResult(): Observable<UserResult> {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    getUserInfo(
                        t
                    )
                }
            })
    }

    override fun getUserAccount(): Observable<AccountResult> {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    getAccount(
                        t
                    )
                }
            })
    }

    override fun getMsg(): Observable<MsgNum> {
        return create(
            api(
                UserApi::class.java
            ).run {
                // getMsg(t) here and getThirdInfo(t) below share their names with this class's own
                // overrides, but those take no arguments, so the map argument with the api object
                // as the innermost run receiver selects the API methods.
                Function { t: Map<String, String> ->
                    getMsg(
                        t
                    )
                }
            })
    }

    /**
     * Returns a nullable Observable, as valueParams does, so callers of these two must handle null
     * where the other six give a non-null type.
     */
    override fun paramService(): Observable<WxServiceResult>? {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                Function { it: Map<String, String> ->
                    serviceWx(it)
                }
            })
    }

    override fun getRec(): Observable<ListResult<UserRecList>> {
        return create(
            api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    mineRec(
                        t
                    )
                }
            })
    }

    override fun getThirdInfo(): Observable<ThirdResult> {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    getThirdInfo(
                        t
                    )
                }
            })
    }

    override fun task(): Observable<TaskReceive> {
        return create(
            api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    taskInfo(
                        t
                    )
                }
            })
    }

    override fun valueParams(): Observable<ValueParams>? {
        // This is the only call in the class with a request object, and it names the single
        // parameter key "pay_default_channel" for the ServiceApi valueParams lookup.
        return create(
            ValueParamRequest("pay_default_channel"), api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    valueParams(
                        t
                    )
                }
            })
    }

}
