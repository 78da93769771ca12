/*
 * Fetches the classify parameters for one book type through HomeApi.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.ui.contract.TypeContract
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.request.SortParamsRequest

import io.reactivex.rxjava3.core.Observable

/**
 * 分类页：一个书籍类型的全部一级分类
 */
class TypeModel : TypeContract.IModel {

    override fun getSortParam(type: String?): Observable<SortParamResult>? {
        // Only type comes from the caller; 0, 1 and 99 are fixed.
        val request = SortParamsRequest(0, 1, 99, type)
        val api = api(HomeApi::class.java)
        return create(request) { api.getSortParams(it) }
    }
}
