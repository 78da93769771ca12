/*
 * Turns edit-profile input into an UpdateUserRequest and passes it, with the UserApi updateUser
 * method reference, to create, returning the resulting Observable of NullResult.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.request.UpdateUserRequest
import com.garrolin.appuser.ui.contract.EditInfoContract
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

class EditInfoModel : EditInfoContract.IModel {
    /**
     * A sex or region of -1 is put into the request as null, and any other value as its decimal
     * string, so region 3 is sent as "3".
     */
    override fun updateUser(
        nickname: String?,
        sex: Int,
        avatar: String?,
        sign: String?,
        birthday: String?,
        region: Int
    ): Observable<NullResult>? = create(
        UpdateUserRequest(
            nickname,
            avatar,
            sign,
            birthday,
            if (region == -1) null else region.toString(),
            if (sex == -1) null else sex.toString()
        ),
        api(UserApi::class.java)::updateUser
    )
}
