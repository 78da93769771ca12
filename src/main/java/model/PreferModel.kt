package model

import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.home.PreferResult
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.SortParamsRequest
import com.garrolin.libservice.server.request.TypePreferRequest
import com.garrolin.libservice.ui.contract.PreferContract
import io.reactivex.rxjava3.core.Observable

/**
 * Reading preference: the saved gender, categories and ages, and the categories to pick from.
 */
class PreferModel : PreferContract.IModel {

    override fun setSexPrefer(sex: String?, labels: String?, img: String?): Observable<NullResult>? {
        val request = TypePreferRequest(sex, labels, img)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.setPrefer(it) }
    }

    override fun getPrefer(): Observable<PreferResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.userPrefer(it) }
    }

    override fun getSortParam(type: String?): Observable<SortParamResult>? {
        // Every category of the gender in one page, as PreferDialog asks for them.
        val request = SortParamsRequest(0, 1, 99, type)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.getSortParams(it) }
    }
}
