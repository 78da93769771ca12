package model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.api.UserApiServer
import com.garrolin.appuser.server.entity.AliApplyResult
import com.garrolin.appuser.server.entity.WithdrawProcess
import com.garrolin.appuser.server.request.BindAlipayCode
import com.garrolin.appuser.server.request.GearIdRequest
import com.garrolin.appuser.server.request.WithdrawApplyRequest
import com.garrolin.appuser.server.result.WithDrawList
import com.garrolin.appuser.ui.contract.ExchangeContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.GearRequest

import io.reactivex.rxjava3.core.Observable

import rx.RxSchedulers

/**
 * Gold exchange and withdraw: exchange gears come from the gear list of type "3", withdrawals go
 * out on pay channel "1" (WeChat) or "2" (Alipay).
 */
class ExchangeModel : ExchangeContract.IModel {

    override fun chargeList(): Observable<ChargeResult>? =
        create(GearRequest("3"), api(ServiceApi::class.java)::chargeList)

    override fun withdraw(): Observable<WithDrawList>? = create(api(UserApi::class.java)::withdraw)

    override fun account(): Observable<AccountResult>? = create(api(ServiceApi::class.java)::getAccount)

    override fun withdrawAli(): Observable<AliApplyResult>? = create(api(UserApi::class.java)::withdrawAli)

    /**
     * The presenter passes whether WeChat is the chosen channel; amount is the gear id. Sent through
     * UserApiServer, whose result handling raises the unbound-account (417/418) and not-enough (103) exceptions
     * the presenter tells apart.
     */
    override fun withdrawApply(amount: Int, isWx: Boolean): Observable<WithdrawProcess>? =
        UserApiServer.get().withdrawApply(WithdrawApplyRequest(amount, if (isWx) "1" else "2")).compose(RxSchedulers.ioToMain())

    override fun bindAli(login: String?): Observable<NullResult>? =
        create(BindAlipayCode(login), api(UserApi::class.java)::bindAlipay)

    override fun bindWx(openId: String?): Observable<NullResult>? =
        create(BindAlipayCode(openId), api(UserApi::class.java)::bindWeChat)

    override fun exchange(id: String?): Observable<NullResult>? =
        create(GearIdRequest(id), api(UserApi::class.java)::exchange)
}
