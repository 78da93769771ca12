/*
 * Supplies coupon pages: getCoupons builds a CouponRequest from curPage, a fixed 15 and type, and
 * hands it to create, whose lambda passes it to UserApi.coupons.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.Coupon
import com.garrolin.appuser.server.request.CouponRequest
import com.garrolin.appuser.ui.contract.CouponContract
import com.garrolin.libservice.server.impl.bean.ListResult
import io.reactivex.rxjava3.core.Observable

class CouponModel : CouponContract.IModel {
    override fun getCoupons(curPage: Int, type: Int): Observable<ListResult<Coupon>>? {
        val request = CouponRequest(curPage,15,type)
        val userApi = api(UserApi::class.java)
        return create(request) { userApi.coupons(it) }
    }
}
