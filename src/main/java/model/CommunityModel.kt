/*
 * Fetches the signed-in user's bound third-party accounts from ServiceApi and the channel list
 * from CommunityApi. Neither call takes a request, so both use the create overload that takes only
 * the call.
 */
package model

import com.garrolin.apphub.server.CommunityApi
import com.garrolin.apphub.server.entity.CommunityChannel
import com.garrolin.apphub.ui.contract.CommunityContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.impl.bean.ListResult
import io.reactivex.rxjava3.core.Observable

/**
 * Community tab: the signed-in user's bound accounts and the community channels.
 */
class CommunityModel : CommunityContract.IModel {

    override fun getThirdInfo(): Observable<ThirdResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getThirdInfo(it) }
    }

    override fun getChannel(): Observable<ListResult<CommunityChannel>>? {
        val communityApi = api(CommunityApi::class.java)
        // Unlike getThirdInfo, this goes through CommunityApi rather than ServiceApi.
        return create { communityApi.getChannel(it) }
    }
}
