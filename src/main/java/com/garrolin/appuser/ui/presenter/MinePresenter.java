/*
 * Loads the data behind the user's own profile screen and routes it to the view, to UserManager or
 * to AppConfig. Each load method asks the model for one stream, composes it with the presenter's
 * lifecycle transformer and subscribes a result handler and an error handler. User, account and
 * third-party results are cached in UserManager, and customer-service and pay settings are written
 * to AppConfig. Several loads ignore their errors, so the view hears nothing when they fail.
 */
package com.garrolin.appuser.ui.presenter;

import android.text.TextUtils;

import app.user.model.MineModel;

import com.garrolin.appuser.server.entity.MsgNum;
import com.garrolin.appuser.server.entity.UserRec;
import com.garrolin.appuser.server.entity.UserRecList;
import com.garrolin.appuser.ui.contract.MineContact;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.result.AccountResult;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.entity.user.result.UserResult;
import com.garrolin.libservice.server.impl.bean.ListResult;

import app.state.AppConfig;
import app.state.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineContact.IView, MineContact.IModel> {
    public MinePresenter(MineContact.IView iView, MineContact.IModel iModel) {
        super(iView, iModel);
    }

    public MinePresenter(MineContact.IView iView) {
        this(iView, new MineModel());
    }

    public void loadUserResult() {
        getModel().getUserResult()
                .compose(bindToLifecycle())
                .subscribe(this::handleUserResult, this::handleUserError);
    }

    public void loadThirdInfo() {
        getModel().getThirdInfo()
                .compose(bindToLifecycle())
                .subscribe(MinePresenter::handleThirdResult, MinePresenter::ignoreThirdError);
    }

    public void loadUserAccount() {
        getModel().getUserAccount()
                .compose(bindToLifecycle())
                .subscribe(this::handleAccountResult, this::handleAccountError);
    }

    public void loadMsg() {
        getModel().getMsg()
                .compose(bindToLifecycle())
                .subscribe(this::handleMsg, this::handleMsgError);
    }

    public void loadRec() {
        getModel().getRec()
                .compose(bindToLifecycle())
                .subscribe(this::handleRecords, MinePresenter::ignoreRecError);
    }

    /**
     * Only the showDot flag of the task result reaches the view.
     */
    public void loadTaskDot() {
        getModel().task()
                .compose(bindToLifecycle())
                .subscribe(taskReceive -> getView().onTaskDot(taskReceive.showDot()), MinePresenter::ignoreTaskError);
    }

    /**
     * A field overwrites the stored AppConfig value only when it is non-empty, so an empty reply
     * keeps whatever was saved before.
     */
    public void loadCustomerService() {
        getModel().paramService()
                .compose(bindToLifecycle())
                .subscribe(wxServiceResult -> {
                    if (!TextUtils.isEmpty(wxServiceResult.getCsUrl())) {
                        AppConfig.getInstance().setServiceWx(wxServiceResult.getCsUrl());
                    }
                    if (!TextUtils.isEmpty(wxServiceResult.getCsAppId())) {
                        AppConfig.getInstance().setServiceWxId(wxServiceResult.getCsAppId());
                    }
                }, MinePresenter::ignoreWxError);
    }

    /**
     * Wx pay is enabled for any value other than "2", including a null value, because
     * TextUtils.equals treats null as unequal to "2".
     */
    public void loadValueParams() {
        getModel().valueParams()
                .compose(bindToLifecycle())
                .subscribe(valueParams -> {
                    AppConfig.getInstance().setPayWx(!TextUtils.equals(valueParams.getValue(), "2"));
                }, MinePresenter::ignoreValueError);
    }

    /**
     * Errors are swallowed, so AppConfig keeps its previous pay setting.
     */
    private static void ignoreValueError(Throwable throwable) throws Throwable {

    }

    /**
     * Builds the menu entries and the banner list from a grouped result; when the result or its
     * data is null, neither onRec nor onBanner is called. The fixed entries 6, 7, 8 and 10 are
     * always present.
     */
    private void handleRecords(ListResult result) throws Throwable {
        if (result != null && result.getData() != null) {
            ArrayList<UserRec> users = new ArrayList<>();
            users.add(new UserRec(6, "阅读记录"));
            users.add(new UserRec(7, "头像框"));
            users.add(new UserRec(8, "卡片设置"));
            users.add(new UserRec(10, "勋章墙"));
            // 渠道为 30 或 35 时不显示成为作者和游戏中心
            String channel = AppSettings.getInstance().getChannel();
            // A null channel does not match either value, so those two entries are shown.
            if (!TextUtils.equals(channel, "30") && !TextUtils.equals(channel, "35")){
                users.add(new UserRec(11, "成为作者"));
                users.add(new UserRec(9, "游戏中心"));
            }
            // 将第一组中 contentId 为 5 或 4 的项依次插到最前
            if (result.getData().size() > 0 && result.getData().get(0) != null && ((UserRecList) result.getData().get(0)).getList() != null && !((UserRecList) result.getData().get(0)).getList().isEmpty()) {
                List<UserRec> list = ((UserRecList) result.getData().get(0)).getList();
                // Walking from the end and inserting each match at index 0 keeps the matches in
                // their original order; for a group [A(4), B(2), C(5)], C is inserted first and
                // then A, giving [A, C, fixed entries...].
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getContentId() == 5) {
                        users.add(0, list.get(i));
                    } else if (list.get(i).getContentId() == 4) {
                        users.add(0, list.get(i));
                    }
                }
            }
            getView().onRec(users);
            // The second group, if present, feeds the banner; with only one group the view still
            // gets an empty banner list.
            if (result.getData().size() > 1) {
                UserRecList rec2 = (UserRecList) result.getData().get(1);
                getView().onBanner(rec2.getList());
            } else {
                getView().onBanner(new ArrayList<>());
            }
        }
    }

    private static void ignoreRecError(Throwable throwable) throws Throwable {

    }

    /**
     * Static because it only writes to UserManager; a missing third-party account leaves the
     * stored info untouched.
     */
    private static void handleThirdResult(ThirdResult result) throws Throwable {
        if (result != null && result.getOtherAccount() != null) {
            UserManager.getInstance().saveThirdInfo(result.getOtherAccount());
        }
    }

    private static void ignoreThirdError(Throwable throwable) throws Throwable {

    }

    /**
     * The account is cached before the view is notified; a null result or null account info
     * triggers neither.
     */
    private void handleAccountResult(AccountResult result) throws Throwable {
        if (result != null && result.getAccountInfo() != null) {
            UserManager.getInstance().saveUserAccount(result.getAccountInfo());
            getView().onAccountResult(result.getAccountInfo());
        }
    }

    private void handleAccountError(Throwable throwable) throws Throwable {
        getView().onAccountError();
    }

    private void handleMsg(MsgNum msgNum) throws Throwable {
        getView().onMsg(msgNum);
    }

    private void handleMsgError(Throwable throwable) throws Throwable {
        getView().onMsgError();
    }

    /**
     * The view is notified first, even with a null result. The cm user is saved only when it is
     * non-null, but member info is saved whenever the result exists, even if the member is null.
     */
    private void handleUserResult(UserResult userResult) throws Throwable {
        getView().onUserResult(userResult);
        if (userResult != null && userResult.getCmUser() != null) {
            UserManager.getInstance().saveUserInfo(userResult.getCmUser());
        }
        if (userResult != null) {
            UserManager.getInstance().saveMemberInfo(userResult.getMember());
        }
    }

    private void handleUserError(Throwable throwable) throws Throwable {
        getView().onUserError(throwable);
    }

    private static void ignoreWxError(Throwable throwable) throws Throwable {

    }

    private static void ignoreTaskError(Throwable throwable) throws Throwable {

    }

}
