/*
 * Serves three UserApi calls: listing frames, loading a user page and updating the profile. Each
 * method returns the Observable from create, and the class has no fields, so the calls can come in
 * any order.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.UserFrame
import com.garrolin.appuser.server.request.UpdateUserRequest
import com.garrolin.appuser.ui.contract.HeaderFrameContract
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.UserPageRequest

import io.reactivex.rxjava3.core.Observable

class HeaderFrameModel : HeaderFrameContract.IModel {
    /**
     * getFrames takes no request object, so only the method reference is passed to create.
     */
    override fun getFrames(): Observable<ListResult<UserFrame>>? =
        create(api(UserApi::class.java)::getFrames)

    override fun getUserPage(userId: String?): Observable<UserPage>? =
        create(UserPageRequest(userId), api(UserApi::class.java)::userPage)

    /**
     * A region or sex of -1 becomes null; for example, sex 1 is sent as "1".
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
