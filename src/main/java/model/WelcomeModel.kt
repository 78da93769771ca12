/*
 * Calls made at start-up, each a ServiceApi endpoint reached through create. They cover
 * activation, the channel list and one channel's data, the pop-up ad, params, schedule, ad
 * strategy and the bili link. Calls without arguments use the create overload that takes only the
 * call.
 */
package model

import app.state.AppSettings
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.LoginActive
import com.garrolin.libservice.server.entity.ad.StrategyResult
import com.garrolin.libservice.server.entity.common.result.PopAdResult
import com.garrolin.libservice.server.entity.home.ChannelResult
import com.garrolin.libservice.server.entity.home.LibraryResult
import com.garrolin.libservice.server.entity.home.request.ChannelRequest
import com.garrolin.libservice.server.entity.home.request.LibraryRequest
import com.garrolin.libservice.server.entity.read.result.BiliResult
import com.garrolin.libservice.server.request.PopRequest
import com.garrolin.libservice.server.result.ParamResult
import com.garrolin.libservice.server.result.ScheduleResult
import com.garrolin.libservice.ui.contract.WelcomeContract
import io.reactivex.rxjava3.core.Observable

/**
 * Start-up calls: activation, the channel list and the first channel's page, and the ad settings.
 */
class WelcomeModel : WelcomeContract.IModel {

    override fun loginActive(): Observable<LoginActive>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.loginActive(it) }
    }

    override fun getChannel(type: String?): Observable<ChannelResult>? {
        // Young mode is read from the app settings when the call is made and sent as "1" when on
        // and "0" otherwise. A switch made before the next call therefore changes the list
        // requested.
        val request = ChannelRequest(type, if (AppSettings.getInstance().isModeYoung) "1" else "0")
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.getChannel(it) }
    }

    override fun getChannelResult(pots: Int): Observable<LibraryResult>? {
        // pots goes out as a decimal string beside the fixed values 1 and 10; for example, pots 3
        // gives LibraryRequest("3", 1, 10).
        val request = LibraryRequest(pots.toString(), 1, 10)
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.getChannelData(it) }
    }

    override fun getAd(): Observable<PopAdResult>? {
        // The PopRequest always carries "1", so callers cannot ask for any other value through
        // this method.
        val request = PopRequest("1")
        val serviceApi = api(ServiceApi::class.java)
        return create(request) { serviceApi.getPop(it) }
    }

    override fun params(): Observable<ParamResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getParam(it) }
    }

    override fun schedule(): Observable<ScheduleResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getSchedule(it) }
    }

    override fun strategy(): Observable<StrategyResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getStrategy(it) }
    }

    override fun biliLink(): Observable<BiliResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.biliLink(it) }
    }
}
