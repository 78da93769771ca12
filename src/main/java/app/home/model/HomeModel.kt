/*
 * Serves the home contract and reports popup clicks and exposures. Each method builds a request if
 * it needs one, gets an API interface through api, and hands create a lambda that makes the single
 * call with its argument. Methods without a request use the form of create that takes only the
 * lambda. ServiceApi serves every call except popClick and popExpose, which go to HomeApi. The
 * class holds no fields, so the calls may come in any order.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.request.LibraryExposeRequest
import com.garrolin.apphome.server.request.PopClickRequest
import com.garrolin.apphome.server.request.RegionExpose
import com.garrolin.apphome.ui.contract.HomeContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.LoginActive
import com.garrolin.libservice.server.entity.ad.StrategyResult
import com.garrolin.libservice.server.entity.common.GlobalResult
import com.garrolin.libservice.server.entity.common.PopAd
import com.garrolin.libservice.server.entity.common.result.EnumListResult
import com.garrolin.libservice.server.entity.common.result.PopAdResult
import com.garrolin.libservice.server.entity.common.result.UpdateResult
import com.garrolin.libservice.server.entity.read.result.BiliResult
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.GlobalRequest
import com.garrolin.libservice.server.request.PopRequest
import com.garrolin.libservice.server.result.ScheduleResult

import io.reactivex.rxjava3.core.Observable

/**
 * 首页启动加载：更新、策略、激活、弹窗、广告位、枚举、全局参数。弹窗点击与曝光走书城上报（位置 "1"）。
 */
class HomeModel : HomeContract.IModel {

    override fun getUpdate(): Observable<UpdateResult>? {
        val api = api(ServiceApi::class.java)
        // No request body is built here; create receives only the lambda.
        return create { api.getUpdate(it) }
    }

    override fun strategy(): Observable<StrategyResult>? {
        val api = api(ServiceApi::class.java)
        return create { api.getStrategy(it) }
    }

    override fun loginActive(): Observable<LoginActive>? {
        val api = api(ServiceApi::class.java)
        return create { api.loginActive(it) }
    }

    override fun showSign(): Observable<TaskReceive>? {
        val api = api(ServiceApi::class.java)
        return create { api.taskInfo(it) }
    }

    /**
     * 首页弹窗，pageType "1"
     */
    override fun getPop(): Observable<PopAdResult>? {
        // The "1" is the same position that popClick and popExpose send.
        val request = PopRequest("1")
        val api = api(ServiceApi::class.java)
        return create(request) { api.getPop(it) }
    }

    override fun popClick(popAd: PopAd?): Observable<NullResult>? {
        // A null popAd still sends a click, with popId 0 and a null popName.
        val request = PopClickRequest("1", popAd?.popId ?: 0, popAd?.popName)
        val api = api(HomeApi::class.java)
        return create(request) { api.popClick(it) }
    }

    override fun popExpose(popAd: PopAd?): Observable<NullResult>? {
        // The single exposure record carries the popup id as text. For example, popId 12 goes out
        // as "12", and a null popAd goes out as "0".
        val request = LibraryExposeRequest(arrayListOf(RegionExpose("1", (popAd?.popId ?: 0).toString(), popAd?.popName, 1)))
        val api = api(HomeApi::class.java)
        return create(request) { api.libraryExpose(it) }
    }

    override fun getThirdInfo(): Observable<ThirdResult>? {
        val api = api(ServiceApi::class.java)
        return create { api.getThirdInfo(it) }
    }

    override fun schedule(): Observable<ScheduleResult>? {
        val api = api(ServiceApi::class.java)
        return create { api.getSchedule(it) }
    }

    override fun enumList(): Observable<EnumListResult>? {
        val api = api(ServiceApi::class.java)
        return create { api.enumList(it) }
    }

    /**
     * 全局参数 "luckyFloating"（福利浮窗）
     */
    override fun getGlobal(): Observable<GlobalResult>? {
        val request = GlobalRequest("luckyFloating")
        val api = api(ServiceApi::class.java)
        return create(request) { api.getParams(it) }
    }

    override fun biliLink(): Observable<BiliResult>? {
        val api = api(ServiceApi::class.java)
        return create { api.biliLink(it) }
    }
}
