package model

import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.pay.MemberResult
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.CreateOrderRequest
import com.garrolin.libservice.server.request.MemberRequest
import com.garrolin.libservice.server.request.ReminderRequest
import com.garrolin.libservice.server.request.RewardRequest
import com.garrolin.libservice.server.result.RewardResult
import com.garrolin.libservice.ui.contract.WebContract
import io.reactivex.rxjava3.core.Observable

/**
 * Calls the web pages make through the bridge: reminders, the user and account, orders and rewards.
 */
class WebModel : WebContract.IModel {

    override fun closeReminder(id: String?): Observable<NullResult>? {
        val request = ReminderRequest(id)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.closeReminder(it) }
    }

    override fun openReminder(id: String?): Observable<NullResult>? {
        val request = ReminderRequest(id)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.openReminder(it) }
    }

    override fun getUserResult(): Observable<UserResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getUserInfo(it) }
    }

    override fun getUserAccount(): Observable<AccountResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getAccount(it) }
    }

    /**
     * A membership order: id is the combo, gearId the pay channel.
     */
    override fun createOrder(id: Int, gearId: String?): Observable<MemberResult>? {
        val request = MemberRequest(id.toString(), gearId)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.chargeMember(it) }
    }

    /**
     * A recharge order: id is the gear, gearId the view type, extType the book and desType the pay
     * channel, in the order the web page passes them.
     */
    override fun createChargeOrder(id: String?, gearId: String?, extType: String?, desType: String?): Observable<PaymentResult>? {
        val request = CreateOrderRequest(gearId, id, desType, extType)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.createOrder(it) }
    }

    override fun addReward(testType: String?, testId: String?, type: String?): Observable<RewardResult>? {
        val request = RewardRequest(testType, testId, type)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.videoReward(it) }
    }
}
