/*
 * Drives the home screen's startup requests: each public method gets one RxJava stream from the
 * model, passes it through the base presenter's bindToLifecycle() transformer, and subscribes with
 * a success consumer and an error handler. Successful login activation, link, global flag, popup
 * and schedule results go to the view. Strategy and enum data are written to Hawk under
 * "strategy", "comboTypeMap", "goldTypeMap", "ageGroupEnum" and "reviewTypeMap", and the user id
 * and third-party account go to UserManager. The methods share no fields and need no call order.
 * Every error handler here has an empty body, so a failed request leaves earlier stored values and
 * the view as they were.
 */
package com.garrolin.apphome.ui.presenter;

import android.text.TextUtils;

import app.home.model.HomeModel;

import com.orhanobut.hawk.Hawk;
import com.garrolin.apphome.ui.contract.HomeContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.LoginActive;
import com.garrolin.libservice.server.entity.ad.StrategyResult;
import com.garrolin.libservice.server.entity.common.GlobalResult;
import com.garrolin.libservice.server.entity.common.PopAd;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.garrolin.libservice.server.entity.common.result.EnumItem;
import com.garrolin.libservice.server.entity.common.result.PopAdResult;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.result.ScheduleResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.IView, HomeContract.IModel> {
    /**
     * Uses a new HomeModel as the data source; the two-argument constructor lets a caller supply
     * any HomeContract.IModel instead.
     */
    public HomePresenter(HomeContract.IView iView) {
        this(iView, new HomeModel());
    }

    public HomePresenter(HomeContract.IView iView, HomeContract.IModel iModel) {
        super(iView, iModel);
    }

    /**
     * 登录激活
     */
    public void activateLogin() {
        // Saves the user id before telling the view, so view code that reads UserManager inside
        // onLoginActive already sees the new id.
        getModel()
                .loginActive()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LoginActive>() {
                    @Override
                    public void accept(LoginActive loginActive) throws Throwable {
                        // String.valueOf stores the id as text, e.g. an id of 1024 is saved as
                        // "1024".
                        UserManager.getInstance().saveUserId(String.valueOf(loginActive.getCmUserId()));
                        getView().onLoginActive(loginActive);
                    }
                }, HomePresenter::handleLoginActiveError);
    }


    /**
     * 广告点击
     */
    public void clickPop(PopAd popAd) {
        // Report only: the NullResult is ignored and failures go to an empty handler, so the view
        // never learns the outcome.
        getModel().popClick(popAd)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult nullResult) throws Throwable {

                    }
                }, HomePresenter::handlePopClickError);
    }

    /**
     * 上报曝光
     */
    public void exposePop(PopAd popAd) {
        // Same pattern as clickPop, for the exposure report; nothing follows success or failure
        // beyond the request itself.
        getModel().popExpose(popAd)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                }, HomePresenter::handlePopExposeError);
    }

    /**
     * 加载策略
     */
    public void loadStrategy() {
        getModel().strategy()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<StrategyResult>() {
                    @Override
                    public void accept(StrategyResult result) throws Throwable {
                        // A result with no strategy list skips the write, so the list stored
                        // earlier under "strategy" stays in effect.
                        if (result != null && result.getStrategyList() != null) {
                            Hawk.put("strategy", result.getStrategyList());
                        }
                    }
                }, HomePresenter::handleStrategyError);
    }

    /**
     * 加载哔哩链接
     */
    public void loadBiliLink() {
        getModel().biliLink()
                .compose(bindToLifecycle())
                .subscribe(biliResult -> {
                    // The view is called only when an app book is present; otherwise the callback
                    // is skipped.
                    if (biliResult != null && biliResult.getAppBook() != null) {
                        getView().onBiliSucc(biliResult.getAppBook());
                    }
                }, HomePresenter::handleBiliError);
    }

    /**
     * 加载枚举类型
     */
    public void loadEnumList() {
        getModel().enumList()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // Only the result and its enums block are null-checked. The combo, task,
                    // ad-space, position and review lists are dereferenced directly, so a null one
                    // throws inside this consumer. RxJava routes that exception to
                    // handleEnumError, and any map not yet written keeps its earlier stored value.
                    if (result != null && result.getEnums() != null) {

                        List<EnumItem> comboTypeEnum = result.getEnums().getGearComboTypeEnum();
                        List<EnumItem> goldTypeEnum = result.getEnums().getActTaskTypeEnum();
                        List<EnumItem> adTypeEnum = result.getEnums().getAdSpaceTypeEnum();
                        List<EnumItem> expPositionEnum = result.getEnums().getExpPositionEnum();
                        List<EnumItem> ageEnum = result.getEnums().getAgeGroupEnum();
                        List<EnumItem> reviewEnum = result.getEnums().getReviewStatusEnum();

                        // Maps each item's value to its text; a repeated value keeps the later
                        // text, e.g. items ("1","Single") then ("1","Bundle") yield
                        // {"1"="Bundle"}.
                        Map<String, String> comboMap = new HashMap<>();
                        for (int i = 0; i < comboTypeEnum.size(); i++) {
                            comboMap.put(comboTypeEnum.get(i).getValue(), comboTypeEnum.get(i).getText());
                            // Written on every pass, so the final write holds the complete map; an
                            // empty list writes nothing and leaves any map stored earlier under
                            // this key.
                            Hawk.put("comboTypeMap", comboMap);
                        }

                        // Same value-to-text mapping for the task-type list, stored under
                        // "goldTypeMap".
                        Map<String, String> goldMap = new HashMap<>();
                        for (int i = 0; i < goldTypeEnum.size(); i++) {
                            goldMap.put(goldTypeEnum.get(i).getValue(), goldTypeEnum.get(i).getText());
                            Hawk.put("goldTypeMap", goldMap);
                        }

                        for (int i = 0; i < adTypeEnum.size(); i++) {
                        }

                        for (int i = 0; i < expPositionEnum.size(); i++) {
                        }

                        // Unlike the others, the age groups are stored as the raw item list, and
                        // only when the list is non-null and non-empty.
                        if (ageEnum != null && ageEnum.size() > 0)
                            Hawk.put("ageGroupEnum", ageEnum);

                        // Review statuses follow the same per-iteration map write, under
                        // "reviewTypeMap".
                        Map<String, String> reviewMap = new HashMap<>();
                        for (int i = 0; i < reviewEnum.size(); i++) {
                            reviewMap.put(reviewEnum.get(i).getValue(), reviewEnum.get(i).getText());
                            Hawk.put("reviewTypeMap", reviewMap);
                        }
                    }
                }, HomePresenter::handleEnumError);
    }

    /**
     * 加载全局配置
     */
    public void loadGlobal() {
        getModel().getGlobal()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<GlobalResult>() {
                    @Override
                    public void accept(GlobalResult result) throws Throwable {
                        // TextUtils.equals is null-safe, so a missing value just fails the match;
                        // only the exact string "5" calls showWife, and any other value does
                        // nothing.
                        if (TextUtils.equals(result.getValue(), "5")) {
                            getView().showWife();
                        }
                    }
                }, HomePresenter::handleGlobalError);
    }

    /**
     * 加载弹窗广告
     */
    public void loadPop() {
        // The popup result goes through handlePopup, which shows at most one ad.
        getModel().getPop()
                .compose(bindToLifecycle())
                .subscribe(result -> handlePopup(result), HomePresenter::handlePopError);
    }

    /**
     * 加载页面广告
     */
    public void loadSchedule() {
        getModel().schedule()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ScheduleResult>() {
                    @Override
                    public void accept(ScheduleResult result) throws Throwable {
                        ArrayList<Schedule> schedule = result.getScheduleList();
                        ArrayList<Schedule> splashList = new ArrayList<>();
                        ArrayList<Schedule> bannerList = new ArrayList<>();
                        ArrayList<Schedule> popList = new ArrayList<>();
                        ArrayList<Schedule> rewardList = new ArrayList<>();
                        ArrayList<Schedule> flashList = new ArrayList<>();
                        ArrayList<Schedule> mineList = new ArrayList<>();
                        // Null and empty schedules both reach the else branch, which still calls
                        // onSchedule with six empty lists, so the view gets one callback per
                        // successful load.
                        if (schedule != null && !schedule.isEmpty()) {
                            for (int i = 0; i < schedule.size(); i++) {
                                // The else-if chain puts each schedule in the first bucket whose
                                // check passes, in the order splash, banner, reward, insert,
                                // flash, mine. A schedule passing both isBanner and isReward lands
                                // only in bannerList, and one passing none is dropped. E.g.
                                // [splash, insert, banner] gives one item each in splashList,
                                // popList and bannerList.
                                if (schedule.get(i).isSplash()) {
                                    splashList.add(schedule.get(i));
                                } else if (schedule.get(i).isBanner()) {
                                    bannerList.add(schedule.get(i));
                                } else if (schedule.get(i).isReward()) {
                                    rewardList.add(schedule.get(i));
                                } else if (schedule.get(i).isInsert()) {
                                    // Insert-type schedules are collected in popList.
                                    popList.add(schedule.get(i));
                                } else if (schedule.get(i).isFlash()) {
                                    flashList.add(schedule.get(i));
                                } else if (schedule.get(i).isMine()) {
                                    mineList.add(schedule.get(i));
                                }
                            }
                            // Arguments follow the view's parameter order, with rewardList before
                            // popList, which differs from the order the lists are declared in.
                            getView().onSchedule(splashList, bannerList, rewardList, popList, flashList, mineList);
                        } else {
                            getView().onSchedule(splashList, bannerList, rewardList, popList, flashList, mineList);
                        }
                    }
                }, HomePresenter::handleScheduleError);
    }

    public void loadThirdInfo() {
        // Third-party account info is only saved through handleThirdInfo; the view is not
        // notified.
        getModel().getThirdInfo()
                .compose(bindToLifecycle())
                .subscribe(result -> handleThirdInfo(result), HomePresenter::handleThirdInfoError);
    }

    /**
     * Empty error consumers like this one and those below still matter: passing one keeps RxJava
     * from treating the failure as unhandled and sending it to its global error handler.
     */
    private static void handleScheduleError(Throwable throwable) throws Throwable {
    }

    private static void handleEnumError(Throwable throwable) throws Throwable {
    }

    private static void handleBiliError(Throwable throwable) throws Throwable {
    }

    private static void handleStrategyError(Throwable throwable) throws Throwable {
    }

    private static void handlePopExposeError(Throwable throwable) throws Throwable {
    }

    private static void handlePopClickError(Throwable throwable) throws Throwable {
    }

    private static void handleLoginActiveError(Throwable throwable) throws Throwable {
    }

    private static void handleGlobalError(Throwable throwable) throws Throwable {
    }

    private static void handlePopError(Throwable throwable) throws  Throwable{
    }

    private  void handlePopup(PopAdResult result) throws Throwable {
        // Only the first popup of a non-empty list is shown, e.g. three ads yield just the first;
        // a null or empty list shows nothing.
        if (result!=null && result.getPopList()!=null && !result.getPopList().isEmpty()){
            getView().onPopup(result.getPopList().get(0));
        }
    }

    private static void handleThirdInfo(ThirdResult result) throws Throwable{
        // Saves the other-account data only when present, leaving any earlier saved info in place
        // otherwise.
        if (result!=null && result.getOtherAccount()!=null){
            UserManager.getInstance().saveThirdInfo(result.getOtherAccount());
        }
    }

    private static void handleThirdInfoError(Throwable throwable) throws Throwable{
    }
}
