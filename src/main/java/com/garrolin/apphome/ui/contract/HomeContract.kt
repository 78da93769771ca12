/*
 * Pairs a data interface with a view interface for the home screen. IModel exposes each request as
 * a nullable Observable of its result type. IView receives outcomes such as activation, popup,
 * schedule and link results.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.LoginActive
import com.garrolin.libservice.server.entity.ad.StrategyResult
import com.garrolin.libservice.server.entity.common.GlobalResult
import com.garrolin.libservice.server.entity.common.PopAd
import com.garrolin.libservice.server.entity.common.Schedule
import com.garrolin.libservice.server.entity.common.result.EnumListResult
import com.garrolin.libservice.server.entity.common.result.PopAdResult
import com.garrolin.libservice.server.entity.common.result.UpdateResult
import com.garrolin.libservice.server.entity.read.BiliLink
import com.garrolin.libservice.server.entity.read.result.BiliResult
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.result.ScheduleResult

import io.reactivex.rxjava3.core.Observable

/**
 * Only groups the two nested interfaces and has no members of its own.
 */
interface HomeContract {

    /**
     * Every method returns a nullable Observable, so a caller must check for null before
     * subscribing. Most methods take no arguments, so any request parameters come from the
     * implementation itself. popClick and popExpose take the PopAd being reported, which may be
     * null.
     */
    interface IModel : IBaseModel {
        /**
         * 版本更新
         */
        fun getUpdate(): Observable<UpdateResult>?

        /**
         * 获取策略
         */
        fun strategy(): Observable<StrategyResult>?

        /**
         * 激活
         */
        fun loginActive(): Observable<LoginActive>?

        /**
         * 签到
         */
        fun showSign(): Observable<TaskReceive>?

        /**
         * 弹窗
         */
        fun getPop(): Observable<PopAdResult>?

        /**
         * 弹窗点击
         */
        fun popClick(popAd: PopAd?): Observable<NullResult>?

        /**
         * 弹窗曝光
         */
        fun popExpose(popAd: PopAd?): Observable<NullResult>?

        fun getThirdInfo(): Observable<ThirdResult>?

        fun schedule(): Observable<ScheduleResult>?

        /**
         * 获取枚举
         */
        fun enumList(): Observable<EnumListResult>?

        /**
         * 获取全局数据
         */
        fun getGlobal(): Observable<GlobalResult>?

        /**
         * 查询哔哩哔哩地址
         */
        fun biliLink(): Observable<BiliResult>?

    }

    /**
     * Except for onTaskDot's flag, each callback takes nullable data, so implementations must
     * handle a null LoginActive, PopAd, BiliLink or schedule list. onSchedule receives six
     * separate Schedule lists by position, so callers must keep the argument order, and any of the
     * six may be null.
     */
    interface IView : IBaseView {

        /**
         * 任务红点
         */
        fun onTaskDot(show: Boolean)

        /**
         * 激活结果
         */
        fun onLoginActive(loginActive: LoginActive?)

        /**
         * Carries no data, so whatever it shows has to come from state the view already holds.
         */
        fun showWife()

        /**
         * 弹窗
         */
        fun onPopup(popAd: PopAd?)

        /**
         * 课表
         */
        fun onSchedule(
            splashes: ArrayList<Schedule>?,
            banners: ArrayList<Schedule>?,
            rewards: ArrayList<Schedule>?,
            pops: ArrayList<Schedule>?,
            flashes: ArrayList<Schedule>?,
            mines: ArrayList<Schedule>?
        )

        /**
         * 获取哔哩哔哩地址
         */
        fun onBiliSucc(biliLink: BiliLink?)

    }
}
