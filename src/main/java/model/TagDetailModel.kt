/*
 * Loads a tag's detail and follows or unfollows the tag on CommunityApi, each request handed to
 * create with the call.
 */
package model

import com.garrolin.apphub.server.CommunityApi
import com.garrolin.apphub.server.entity.TagDetail
import com.garrolin.apphub.server.request.CircleFollowRequest
import com.garrolin.apphub.server.request.TagRequest
import com.garrolin.apphub.ui.contract.TagDetailContract
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

class TagDetailModel : TagDetailContract.IModel {
    override fun getTagDetail(tagId: String?): Observable<TagDetail>? =
        create(TagRequest(tagId), api(CommunityApi::class.java)::getTagDetail)

    override fun followTag(tagId: String?, follow: Boolean): Observable<NullResult>? =
        create(CircleFollowRequest(tagId, if (follow) "1" else "2"), api(CommunityApi::class.java)::followCircle)
}
