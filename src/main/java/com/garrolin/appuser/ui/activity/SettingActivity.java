/*
 * Runs the settings screen. On start it shows the logout button only when a user is logged in, and
 * it shows the combined size of two cache directories and the push and night-follow switch states;
 * onResume refreshes the young-mode label each time the page comes back. Every click goes to one
 * onClick, which dispatches by view id to navigation, to a toggle of an AppConfig or AppSettings
 * flag, or to a confirm dialog. Cache deletion runs on the IO scheduler and reports on the main
 * thread. Logout goes through the presenter, which calls back onLogout or onLogoutError.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.ui.contract.SettingContract;
import com.garrolin.appuser.ui.presenter.SettingPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.exceptions.ServerException;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.component.common.CommonBottomDialog;
import com.garrolin.libservice.util.file.FileSizeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import app.dialog.DialogShower;
import router.RouteCallback;
import app.state.ActivityStack;
import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;
import storage.StoragePaths;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 设置
 */
@Route(path = "/user/settings")
public class SettingActivity extends BasePresenterActivity<SettingPresenter> implements SettingContract.IView {
    @BindView(R2.id.tv_clear)
    SuperTextView tvClear;
    @BindView(R2.id.tv_follow)
    SuperTextView tvFollow;
    @BindView(R2.id.tv_about)
    SuperTextView tvAbout;
    @BindView(R2.id.tv_purchase)
    SuperTextView tvPurchase;
    @BindView(R2.id.tv_out)
    TextView tvOut;
    @BindView(R2.id.iv_push)
    ImageView ivPush;
    @BindView(R2.id.rl_push)
    RelativeLayout rl_push;
    @BindView(R2.id.iv_follow)
    ImageView ivFollow;
    @BindView(R2.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R2.id.tv_young)
    SuperTextView tvYoung;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_setting;
    }

    @Override
    protected void initViews() {
        tvOut.setVisibility(UserSession.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // The size is the sum of both directories, formatted for the label's right side;
        // clearAllCache recomputes it the same way after deleting.
        long catheSize = FileSizeUtil.getFileSize(new File(StoragePaths.imageCacheDir)) + FileSizeUtil.getFileSize(new File(StoragePaths.cacheDir));
        tvClear.setRightString(FileSizeUtil.formatFileSize(catheSize));
        ivPush.setSelected(AppConfig.getInstance().isPushEnabled());
        ivFollow.setSelected(AppSettings.getInstance().isNightFollow());
        ivFollow.setImageResource(R.drawable.switch_selector);
    }

    @OnClick({R2.id.tv_purchase, R2.id.tv_about, R2.id.tv_clear, R2.id.tv_out, R2.id.tv_clear_listen
            , R2.id.tv_prefer, R2.id.tv_push, R2.id.iv_push, R2.id.iv_follow, R2.id.tv_clear_manga, R2.id.tv_young})
    public void onClick(View v) {
        // Either the text label or the switch image toggles push. The shown state is read back
        // from AppConfig rather than negated locally, so the switch shows whatever the setter
        // stored.
        if (v.getId() == R.id.tv_push || v.getId() == R.id.iv_push) {
            AppConfig.getInstance().setPushEnabled(!AppConfig.getInstance().isPushEnabled());
            ivPush.setSelected(AppConfig.getInstance().isPushEnabled());
        } else if (v.getId() == R.id.tv_purchase) {
            ARouter.getInstance().build("/read/purchase").navigation();
        } else if (v.getId() == R.id.tv_about) {
            ARouter.getInstance().build("/user/about").navigation();
        } else if (v.getId() == R.id.tv_clear) {
            // Nothing is deleted until the dialog's confirm; cancel does nothing.
            DialogShower.showBottomDialogDefault(this, new CommonBottomDialog(this, "清除缓存不会影响你的阅读记录和账户信息", "清理缓存", "取消", new BaseBottomDialog.OnCommonListener() {
                @Override
                public void onConfirm() {
                    clearAllCache();
                }

                @Override
                public void onCancel() {

                }
            }));
        } else if (v.getId() == R.id.tv_out) {
            // In young mode the logout button opens the young-mode page instead of the logout
            // dialog.
            if (AppSettings.getInstance().isModeYoung()) {
                ARouter.getInstance().build("/service/young").navigation();
            } else {
                DialogShower.showBottomDialogDefault(this, new CommonBottomDialog(this, "退出登录不会清除历史数据，下次依然可以用本账号登录", "退出登录", "取消", new BaseBottomDialog.OnCommonListener() {
                    @Override
                    public void onConfirm() {
                        // The presenter answers through onLogout or onLogoutError.
                        getPresenter().logout();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            }
        } else if (v.getId() == R.id.tv_clear_listen) {
            clearListenCache();
        } else if (v.getId() == R.id.tv_clear_manga) {
            clearMangaCache();
        } else if (v.getId() == R.id.tv_prefer) {
             ARouter.getInstance().build("/user/prefer").navigation();
        } else if (v.getId() == R.id.iv_follow) {
            // Unlike push, night follow toggles only from the image, not from a label.
            AppSettings.getInstance().setNightFollow(!AppSettings.getInstance().isNightFollow());
            ivFollow.setSelected(AppSettings.getInstance().isNightFollow());
        } else if (v.getId() == R.id.tv_young) {
            ARouter.getInstance().build("/service/young").navigation();
        }
    }

    @Override
    public void onLogout() {
        // The local session is cleared before the next screen is chosen. If the device id starts
        // with "00000000", the app routes to the welcome page and, once it arrives, finishes every
        // activity in the stack. Otherwise only this page closes and two events are posted on the
        // default EventBus. A null device id takes the second branch.
        UserSession.getInstance().logout();
        if (AppConfig.getInstance().getDevice() != null && AppConfig.getInstance().getDevice().startsWith("00000000")) {
            ARouter.getInstance().build("/service/welcome").navigation(this, new RouteCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    ActivityStack.getInstance().finishAll();
                }
            });
        } else {
            finish();
            EventBus.getDefault().post(new Event<>(6));
            EventBus.getDefault().post(new Event<>(41));
        }
    }

    @Override
    public void onLogoutError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
        // Every error is shown as a toast first. A ServerException with response code 512 then
        // also runs onLogout, so the session is cleared as on success. Any other error leaves the
        // user logged in.
        if (throwable instanceof ServerException) {
            if (((ServerException) throwable).getResponseCode() == 512) {
                onLogout();
            }
        }
    }

    /**
     * 清除全部缓存
     */
    private void clearAllCache() {
        // The results of deleteAllInDir are combined, so success is reported only if both
        // directories were emptied. The label is recomputed and the toast shown once.
        Observable.just(StoragePaths.imageCacheDir, StoragePaths.cacheDir)
                .map(FileUtils::deleteAllInDir)
                .reduce(true, (a, b) -> a && b)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> {
                    long catheSize = FileSizeUtil.getFileSize(new File(StoragePaths.imageCacheDir)) + FileSizeUtil.getFileSize(new File(StoragePaths.cacheDir));
                    tvClear.setRightString(FileSizeUtil.formatFileSize(catheSize));
                    ToastUtils.showShort(cleared ? "清除缓存成功！" : "清除缓存失败！");
                }, throwable -> {
                    ToastUtils.showShort("清除缓存失败！");
                });
    }

    /**
     * 清除听书缓存
     */
    private void clearListenCache() {
        // Unlike clearAllCache, this leaves the tvClear size label as it was, because this
        // directory is not part of that total.
        Observable.just(StoragePaths.xttsDir)
                .map(FileUtils::deleteAllInDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> {
                    ToastUtils.showShort(cleared ? "清除缓存成功！" : "清除缓存失败！");
                }, throwable -> {
                    ToastUtils.showShort("清除缓存失败！");
                });
    }

    /**
     * 清除漫画缓存
     */
    private void clearMangaCache() {
        // Same flow as clearListenCache, but for the comic directory; the tvClear label is again
        // left unchanged.
        Observable.just(StoragePaths.comicDir)
                .map(FileUtils::deleteAllInDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> {
                    ToastUtils.showShort(cleared ? "清除缓存成功！" : "清除缓存失败！");
                }, throwable -> {
                    ToastUtils.showShort("清除缓存失败！");
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that coming back from the young-mode page, opened by
        // tv_young or tv_out, shows the current state.
        tvYoung.setRightString(AppSettings.getInstance().isModeYoung()?"已开启":"未开启");
    }
}
