/*
 * Fetches the library's channel list through ServiceApi, with one request per call.
 */
package app.home.model

import app.state.AppSettings

import com.garrolin.apphome.ui.contract.LibraryContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.home.ChannelResult
import com.garrolin.libservice.server.entity.home.request.ChannelRequest

import io.reactivex.rxjava3.core.Observable

/**
 * 书城频道列表
 */
class LibraryModel : LibraryContract.IModel {

    /**
     * appCode goes out as pageType; isYoung is "1" in young mode, else "0".
     */
    override fun getChannel(appCode: String?): Observable<ChannelResult>? {
        // The young-mode setting is read on each call, so a change to it shows in the next request
        // without rebuilding the model.
        val request = ChannelRequest(appCode, if (AppSettings.getInstance().isModeYoung) "1" else "0")
        val api = api(ServiceApi::class.java)
        return create(request) { api.getChannel(it) }
    }
}
