/*
 * Two server calls for phone binding. getCode asks for an sms code for the phone, then bindPhone
 * sends the phone with that code. Each builds its request and hands it to create with a call on
 * ServiceApi.
 */
package model

import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.BindPhoneRequest
import com.garrolin.libservice.server.request.PhoneCodeRequest
import com.garrolin.libservice.ui.contract.BindPhoneContract
import io.reactivex.rxjava3.core.Observable

/**
 * Binds a phone to the signed-in account with an sms code.
 */
class BindPhoneModel : BindPhoneContract.IModel {

    override fun bindPhone(phone: String?, code: String?): Observable<NullResult>? {
        val request = BindPhoneRequest(phone, code)
        val serviceApi = api(ServiceApi::class.java)
        // Neither phone nor code is checked here; nulls go into the request as they are.
        return create(request) { serviceApi.bindPhone(it) }
    }

    override fun getCode(phone: String?, type: String?): Observable<NullResult>? {
        val request = PhoneCodeRequest(phone, type)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.getCode(it) }
    }
}
