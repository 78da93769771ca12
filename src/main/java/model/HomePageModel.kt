/*
 * Profile-page calls on CommunityApi: a user's or an author's page, following and unfollowing a
 * user, and reporting content. Each wraps its arguments in a request and passes it to create with
 * a method reference.
 */
package model

import com.garrolin.apphub.server.CommunityApi
import com.garrolin.apphub.server.request.AuthorRequest
import com.garrolin.apphub.server.request.CommunityReportRequest
import com.garrolin.apphub.ui.contract.HomePageContract
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.UserPageRequest

import io.reactivex.rxjava3.core.Observable

class HomePageModel : HomePageContract.IModel {
    override fun userPage(userId: String?): Observable<UserPage>? =
        create(UserPageRequest(userId), api(CommunityApi::class.java)::userPage)

    /**
     * authorId goes in an AuthorRequest rather than a UserPageRequest, yet the result is the same
     * UserPage type.
     */
    override fun authorPage(authorId: String?): Observable<UserPage>? =
        create(AuthorRequest(authorId), api(CommunityApi::class.java)::authorPage)

    /**
     * follow and removeFollow send the same UserPageRequest body, and only the endpoint tells them
     * apart.
     */
    override fun follow(userId: String?): Observable<NullResult>? =
        create(UserPageRequest(userId), api(CommunityApi::class.java)::followUser)

    override fun removeFollow(userId: String?): Observable<NullResult>? =
        create(UserPageRequest(userId), api(CommunityApi::class.java)::removeFollow)

    /**
     * The three codes go out as decimal strings, e.g. 5 becomes "5".
     */
    override fun report(targetId: Int, targetType: Int, levelCode: Int, reportType: Int): Observable<NullResult>? =
        create(
            CommunityReportRequest(targetId, targetType.toString(), levelCode.toString(), reportType.toString()),
            api(CommunityApi::class.java)::report
        )
}
