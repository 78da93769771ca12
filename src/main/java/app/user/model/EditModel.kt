/*
 * Serves two UserApi calls: a profile update built as an UpdateUserRequest, and a user page lookup
 * by id. Each method passes its request and an endpoint method reference to create.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.request.UpdateUserRequest
import com.garrolin.appuser.ui.contract.EditContract
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.UserPageRequest

import io.reactivex.rxjava3.core.Observable

class EditModel : EditContract.IModel {
    /**
     * This uses the same mapping as the other update models: a sex or region of -1 becomes null,
     * and any other value becomes its decimal string.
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

    /**
     * The userId, which may be null, is wrapped in a UserPageRequest for the userPage endpoint.
     */
    override fun getUserPage(userId: String?): Observable<UserPage>? =
        create(UserPageRequest(userId), api(UserApi::class.java)::userPage)
}
