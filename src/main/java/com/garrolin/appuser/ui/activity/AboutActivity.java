/*
 * Shows the About screen: it prints the installed version name, opens the privacy, user-agreement
 * and community pages through the "/service/web" route, and handles in-app updates. initData asks
 * the presenter for update info, and onUpdate stores the answer and sets the red dot and status
 * text. A tap on the update row only acts once that answer has arrived and its version is newer
 * than the installed one. It then opens a dialog whose confirm button runs installUpdate. That
 * method checks the install-permission rule on Android O and later before downloadUpdate reuses a
 * saved APK or downloads one.
 */
package com.garrolin.appuser.ui.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.ui.contract.AboutContract;
import com.garrolin.appuser.ui.presenter.AboutPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libservice.component.dialog.UpdateDialog;
import com.garrolin.libservice.helper.manager.DownloadManager;
import com.garrolin.libservice.server.entity.common.UpdateInfo;

import app.state.AppConfig;

import util.AppUtils;

import java.io.File;

/**
 * @Description 关于我们界面
 */
@Route(path = "/user/about")
public class AboutActivity extends BasePresenterActivity<AboutPresenter> implements AboutContract.IView {
    /**
     * Request code passed to AppUtils.requestInstallPermission when the app may not yet install
     * packages.
     */
    public static final int REQUEST_INSTALL_CODE = 1001;

    @BindView(R2.id.iv_dot)
    ImageView ivDot;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_privacy)
    SuperTextView tvPrivacy;
    @BindView(R2.id.tv_private)
    SuperTextView tvPrivate;
    @BindView(R2.id.tv_community)
    SuperTextView tvCommunity;
    @BindView(R2.id.tv_update)
    SuperTextView tvUpdate;
    @BindView(R2.id.tv_name)
    TextView tvName;

    /**
     * Built lazily on the first qualifying tap and then reused, so later taps show the same dialog
     * and download progress reaches it.
     */
    private UpdateDialog updateDialog;
    /**
     * Null until onUpdate runs, so a tap on the update row before the presenter answers does
     * nothing.
     */
    private UpdateInfo updateInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_about;
    }

    @Override
    protected void initViews() {
        tvVersion.setText(AppUtils.getVersionName(BaseApplication.getContext()));
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter's answer arrives through onUpdate, which fills updateInfo and the status
        // views.
        getPresenter().loadUpdate();
    }

    @OnClick({R2.id.tv_privacy, R2.id.tv_private, R2.id.tv_community, R2.id.tv_update})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_privacy) {
            Postcard postcard = ARouter.getInstance().build("/service/web");
            // the channel checks still run, but every channel gets the same privacy page
            if (!AppConfig.getInstance().isSpecialChannel() && !AppConfig.getInstance().isChannelSixtyFive()) {
                AppConfig.getInstance().isChannelThirty();
            }
            postcard.withString("url", "https://api.novel.example/app-fiction/notice?pageView=app_yinsi_20230423")
                    .navigation();
        } else if (i == R.id.tv_private) {
            // The user agreement uses the notice page for ordinary channels; if any of the three
            // channel checks is true, it switches to the static agreement document instead.
            ARouter.getInstance().build("/service/web")
                    .withString("url", !AppConfig.getInstance().isSpecialChannel()
                            && !AppConfig.getInstance().isChannelSixtyFive()
                            && !AppConfig.getInstance().isChannelThirty()
                            ? "https://api.novel.example/app-fiction/notice?pageView=app_user_20230423"
                            : "https://img.novel.example/doc/yonghuxieyi.html")
                    .navigation();
        } else if (i == R.id.tv_community) {
            // A relative path is passed here, unlike the absolute URLs of the other rows.
            ARouter.getInstance().build("/service/web")
                    .withString("url", "/specification/posts")
                    .navigation();
        } else if (i == R.id.tv_update) {
            if (updateInfo != null) {
                if (!TextUtils.isEmpty(updateInfo.getVersion())) {
                    // A result of -1 is the "newer version exists" case, the same test onUpdate
                    // uses to show the dot, so the dialog only opens when the dot is visible.
                    if (AppUtils.compareVersion(AppUtils.getVersionName(this), updateInfo.getVersion()) == -1) {
                        if (updateDialog == null) {
                            updateDialog = new UpdateDialog(this, updateInfo, new BaseCenterDialog.OnCommonListener() {
                                @Override
                                public void onConfirm() {
                                    installUpdate(updateInfo);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                        // The same cached dialog is shown on every qualifying tap; its dismiss
                        // callback does nothing.
                        DialogShower.showForcedCenterDialog(this, false, updateDialog, new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onUpdate(UpdateInfo info) {
        updateInfo = info;
        // An empty server version counts as up to date, so both the fallback branch and a
        // non-newer version hide the dot and show the "already latest" text.
        if (!TextUtils.isEmpty(info.getVersion())) {
            if (AppUtils.compareVersion(AppUtils.getVersionName(this), info.getVersion()) == -1) {
                ivDot.setVisibility(View.VISIBLE);
                tvState.setText("有新版本可用");
            } else {
                ivDot.setVisibility(View.GONE);
                tvState.setText("已是最新版本");
            }
        } else {
            ivDot.setVisibility(View.GONE);
            tvState.setText("已是最新版本");
        }
    }

    private void downloadUpdate(UpdateInfo info) {
        if (info != null) {
            // The file name contains the server version, so a finished download of that exact
            // version is found on the next attempt and installed without downloading again.
            File downloadFile = new File(BaseApplication.getContext().getExternalFilesDir("") + "/apk", "火文小说_v_" + info.getVersion() + ".apk");
            if (downloadFile.exists()) {
                AppUtils.installApk(this, downloadFile.getPath());
            } else {
                DownloadManager.getInstance().downloadApk(info.getPath(), info.getVersion(), new DownloadManager.OnDownLoadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // runOnUiThread moves each progress value onto the main thread before it
                        // touches the dialog's views.
                        runOnUiThread(() -> updateProgress(progress));
                    }

                    @Override
                    public void onFinish() {
                        // Installs from the same path that the existence check above looked at.
                        AppUtils.installApk(AboutActivity.this, downloadFile.getPath());
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    private void updateProgress(int progress) {
                        // Progress is dropped if no dialog has been created.
                        if (updateDialog != null) {
                            updateDialog.showProgress(progress);
                        }
                    }
                });
            }
        }
    }

    private void installUpdate(UpdateInfo info) {
        // From Android O, installing an APK needs the per-app unknown-sources permission, so the
        // download starts only after canRequestPackageInstalls reports it granted; older versions
        // download at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                downloadUpdate(info);
            } else {
                AppUtils.requestInstallPermission(this, REQUEST_INSTALL_CODE);
            }
        } else {
            downloadUpdate(info);
        }
    }
}
