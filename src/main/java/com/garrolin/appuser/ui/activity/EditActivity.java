/*
 * Lets the signed-in user view and change their profile: nickname, gender, signature, avatar,
 * avatar frame and background image. The profile is reloaded through the presenter on onResume, on
 * pull-to-refresh and after each successful edit. onUserPage caches it in userPage and fills the
 * rows. Name and signature go to routed screens, and gender goes through a bottom dialog. Avatar
 * and background share one chain: a storage prompt, a single-image picker, a crop, compression, an
 * upload, and then updateUser with the image host prefixed to the uploaded path.
 */
package com.garrolin.appuser.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import check.ImageChecker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.ui.contract.EditContract;
import com.garrolin.appuser.ui.dialog.GenderDialog;
import com.garrolin.appuser.ui.presenter.EditPresenter;
import app.dialog.DialogShower;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.MyImageView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.helper.manager.OssConfigManager;
import com.garrolin.libservice.helper.manager.UploadManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.ui.dialog.CommonDialog;
import com.garrolin.libservice.ui.dialog.CommonSelectDialog;
import com.garrolin.libservice.util.file.FileUtil;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import eventbus.EventBusHelper;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import engine.PickerImageEngine;

@Route(path = "/user/edit")
public class EditActivity extends BasePresenterActivity<EditPresenter> implements EditContract.IView {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_name)
    SuperTextView tvName;
    @BindView(R2.id.tv_sex)
    SuperTextView tvSex;
    @BindView(R2.id.tv_id)
    SuperTextView tvId;
    @BindView(R2.id.tv_sign)
    SuperTextView tvSign;
    @BindView(R2.id.iv_bg)
    MyImageView ivBg;
    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.rl_tools)
    RelativeLayout rlTools;
    @BindView(R2.id.tv_edit)
    TextView tvEdit;

    private UserPage userPage;
    /**
     * Crop output paths are this string followed directly by the picked file's name, so each crop
     * file is named after its source image.
     */
    String cropDir = BaseApplication.getContext().getExternalFilesDir("") + "/crop";


    /**
     * Each pick code is paired with a crop code. onActivityResult turns a pick result into a crop
     * request, and a crop result into compression and upload.
     */
    private static final int REQUEST_PICK_AVATAR = 1001;
    private static final int REQUEST_CROP_AVATAR = 1002;

    private static final int REQUEST_PICK_BACKGROUND = 1003;
    private static final int REQUEST_CROP_BACKGROUND = 1004;

    /**
     * Holds the paths from the latest picker result. Both pick branches overwrite it.
     */
    private List<String> selectedImages;

    @Override
    protected void initBase() {
        super.initBase();
        // Resets earlier bar settings, then uses a transparent status bar with light icons over
        // the header image.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_trans)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // getImageHost is read after each upload to build the stored URL. This starts fetching
        // that configuration as soon as the screen opens.
        OssConfigManager.getInstance().fetchOssConfig();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivHead.setOnHeaderClickListener(this::showAvatarDialog);
        mFreshView.setOnRefreshListener(this::refreshUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_edit;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or crop ends here, so no step of the chain runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_AVATAR:
                selectedImages = Matisse.obtainPathResult(data);
                // Only the first selected path is used. The picker is opened with maxSelectable(1).
                if (selectedImages == null || selectedImages.isEmpty()) {
                    return;
                }
                // When the checker rejects the selection, the crop is never started.
                if (ImageChecker.isInvalid(selectedImages, false)) {
                    return;
                }
                File file = new File(selectedImages.get(0));
                String name = file.getName();
                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setToolbarColor(ContextCompat.getColor(this, R.color.color_bar_night));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.color_bar_night));
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.color_white));
                // The avatar crop is a 375:375 square, and the saved result is at most 750 by 750
                // pixels.
                UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(cropDir + name)))
                        .withAspectRatio(375, 375)
                        .withOptions(options)
                        .withMaxResultSize(750, 750)
                        .start(this, REQUEST_CROP_AVATAR);
                break;
            case REQUEST_CROP_AVATAR:
                // Turns the crop output URI into a File for Luban. ignoreBy(100) leaves images
                // under 100 KB uncompressed, and the filter accepts any non-empty path.
                file = UriUtils.uri2File(UCrop.getOutput(data));
                Luban.with(this)
                        .load(file.getAbsolutePath())
                        .ignoreBy(100)
                        .setTargetDir(FileUtil.getAvatarDir())
                        .filter(path -> !TextUtils.isEmpty(path))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Uploads one file with index 0. Progress callbacks are not used.
                                UploadManager.getInstance().upload(BaseApplication.getContext(), 0, file, new UploadManager.OnUploadListener() {
                                    @Override
                                    public void onProgress(int index, long uploadFileSize, long totalFileSize) {

                                    }

                                    @Override
                                    public void onFailure(int index) {
                                        ToastUtils.showShort("上传失败，请重新上传");
                                    }

                                    @Override
                                    public void onSuccess(int index, String url, String imgFile) {
                                        // The avatar call fills the first argument of updateUser,
                                        // the gender call the second and the background call the
                                        // fifth. In every call the remaining slots get null or -1.
                                        getPresenter().updateUser(OssConfigManager.getInstance().getImageHost() + imgFile, -1, null, null, null, -1);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression error stops the chain with a toast, and no upload
                                // is made.
                                ToastUtils.showShort("压缩失败，请重新上传");
                            }
                        })
                        .launch();
                break;
            case REQUEST_PICK_BACKGROUND:
                selectedImages = Matisse.obtainPathResult(data);
                if (selectedImages == null || selectedImages.isEmpty()) {
                    return;
                }
                if (ImageChecker.isInvalid(selectedImages, false)) {
                    return;
                }
                file = new File(selectedImages.get(0));
                name = file.getName();
                options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setToolbarColor(ContextCompat.getColor(this, R.color.color_bar_night));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.color_bar_night));
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.color_white));
                // The background crop uses a 375:160 ratio, and its size cap of 1500 by 640 is the
                // same ratio scaled by 4.
                UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(cropDir + name)))
                        .withAspectRatio(375, 160)
                        .withOptions(options)
                        .withMaxResultSize(1500, 640)
                        .start(this, REQUEST_CROP_BACKGROUND);
                break;
            case REQUEST_CROP_BACKGROUND:
                file = UriUtils.uri2File(UCrop.getOutput(data));
                // Same compress-and-upload path as the avatar, but the output goes to the
                // background directory and the URL goes to the fifth argument of updateUser.
                Luban.with(this)
                        .load(file.getAbsolutePath())
                        .ignoreBy(100)
                        .setTargetDir(FileUtil.getBackgroundDir())
                        .filter(path -> !TextUtils.isEmpty(path))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                UploadManager.getInstance().upload(BaseApplication.getContext(), 0, file, new UploadManager.OnUploadListener() {
                                    @Override
                                    public void onProgress(int index, long uploadFileSize, long totalFileSize) {

                                    }

                                    @Override
                                    public void onFailure(int index) {
                                        ToastUtils.showShort("上传失败，请重新上传");
                                    }

                                    @Override
                                    public void onSuccess(int index, String url, String imgFile) {
                                        getPresenter().updateUser(null, -1, null, null, OssConfigManager.getInstance().getImageHost() + imgFile, -1);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showShort("压缩失败，请重新上传");
                            }
                        })
                        .launch();
                break;
        }
    }

    @OnClick({R2.id.tv_name,
            R2.id.tv_sex,
            R2.id.tv_sign,
            R2.id.iv_bg,
            R2.id.iv_back,
            R2.id.ll_content,
            R2.id.tv_id})
    public void onClick(View view) {
        int id = view.getId();
        // Authors are stopped with a toast before navigating. Otherwise the name screen gets the
        // current nickname, or an empty string when there is none or no profile has loaded.
        if (id == R.id.tv_name) {
            if (userPage != null && userPage.isAuthor()) {
                ToastUtils.showShort("请前往作者端修改个人信息");
                return;
            }
            ARouter.getInstance()
                    .build("/user/edit/name")
                    .withString("name", userPage != null && !TextUtils.isEmpty(userPage.getNickName()) ? userPage.getNickName() : "")
                    .navigation();
        } else if (id == R.id.tv_sex) {
            if (userPage != null && userPage.isAuthor()) {
                ToastUtils.showShort("请前往作者端修改个人信息");
                return;
            }
            // The gender dialog preselects userPage's sex, so it opens only after a profile has
            // loaded.
            if (userPage == null) {
                return;
            }
            DialogShower.showBottomDialogDefault(this, new GenderDialog(this, userPage.getSex(), this::onGenderSelected));
        } else if (id == R.id.tv_sign) {
            if (userPage != null && userPage.isAuthor()) {
                ToastUtils.showShort("请前往作者端修改个人信息");
                return;
            }
            ARouter.getInstance()
                    .build("/user/edit/sign")
                    .withString("sign", userPage != null && !TextUtils.isEmpty(userPage.getNotes()) ? userPage.getNotes() : "这个人很懒，什么都没留下")
                    .navigation();
        } else if (id == R.id.iv_bg) {
            choosePicture(REQUEST_PICK_BACKGROUND);
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_content) {

        } else if (id == R.id.tv_id) {
            // Copies the displayed right-hand text of the id row, which onUserPage sets from
            // getOid. Nothing is copied before a profile has loaded.
            String id1 = tvId.getRightString();
            if (!TextUtils.isEmpty(id1)) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("simple text", id1);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
            }
        }
    }

    /**
     * 弹出修改头像框
     */
    private void showAvatarDialog() {
        // The option with id tv_option starts the avatar pick and is blocked for authors. The
        // option with id tv_other opens the frame screen, which authors can still reach.
        DialogShower.showBottomDialogDefault(this, new CommonSelectDialog(this,
                "更换头像",
                "更换头像框",
                false, index -> {
            if (index == R.id.tv_option) {
                if (userPage != null && userPage.isAuthor()) {
                    ToastUtils.showShort("请前往作者端修改个人信息");
                    return;
                }
                choosePicture(REQUEST_PICK_AVATAR);
            } else if (index == R.id.tv_other) {
                ARouter.getInstance()
                        .build("/user/edit/frame")
                        .navigation();
            }
        }));
    }

    private void choosePicture(int requestCode) {
        // The flag is kept across launches. Until the user accepts the explanation dialog, every
        // tap shows it again. Accepting stores true and calls this method again, which then takes
        // the runtime-permission branch.
        if (!Hawk.get("permission_edit", false)) {
            DialogShower.showCommonDialogWithButtons(this,
                    "开启存储空间权限",
                    "软件出于上传头像的需求，需要向您申请相关权限",
                    "不同意",
                    "同意",
                    new CommonDialog.OnCommonListener() {
                        @Override
                        public void onConfirm() {
                            Hawk.put("permission_edit", true);
                            choosePicture(requestCode);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            // Asks for all three storage and media permissions together and passes the combined
            // result to startMatisse. The error handler is empty.
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES)
                    .subscribe(granted -> startMatisse(requestCode, granted), e -> {
                    });
        }
    }

    private void startMatisse(int requestCode, Boolean granted) throws Throwable {
        // The picker allows one JPEG or PNG image, and its result comes back to onActivityResult
        // under the given request code.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_Custom)
                .imageEngine(new PickerImageEngine())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .showSingleMediaType(true)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .forResult(requestCode);
    }

    private void onGenderSelected(int gender) {
        // Maps the dialog's view ids to gender codes: tv_option sends 1, tv_other sends 2 and
        // tv_option_third sends 0. Any other id sends nothing.
        if (gender == R.id.tv_option) {
            getPresenter().updateUser(null, 1, null, null, null, -1);
        } else if (gender == R.id.tv_other) {
            getPresenter().updateUser(null, 2, null, null, null, -1);
        } else if (gender == R.id.tv_option_third) {
            getPresenter().updateUser(null, 0, null, null, null, -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an event with code 20 when the screen is destroyed.
        EventBusHelper.post(new Event<>(20));
    }

    private void refreshUser(RefreshLayout refreshLayout) {
        // The reload is skipped when no user id is stored, so the refresh indicator keeps
        // spinning.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCmUserId()))
            getPresenter().loadUserPage(UserManager.getInstance().getCmUserId());
    }

    @Override
    public void onUserPage(UserPage userPage) {
        // Ends the refresh indicator before the rows are filled, whichever load triggered this.
        mFreshView.finishRefresh();
        this.userPage = userPage;
        tvName.setRightString(userPage.getNickName());
        tvSex.setRightString(userPage.getSexString());
        tvId.setRightString(userPage.getOid());
        // Signatures longer than 10 characters are cut. A 14-character signature shows its first
        // 10 characters plus "...", and one of exactly 10 shows in full.
        tvSign.setRightString(TextUtils.isEmpty(userPage.getNotes()) ? "这个人很懒，什么都没留下" :
                (new StringBuilder()).append(userPage.getNotes().length() > 10 ? userPage.getNotes().substring(0, 10) : userPage.getNotes())
                        .append(userPage.getNotes().length() > 10 ? "..." : "")
        );
        ivHead.loadHead(userPage.getImgUrl(), userPage.getFrame(), String.valueOf(userPage.getCmUserId()), false, false);
        // An empty background URL keeps the current image. Otherwise the current drawable is the
        // placeholder during a 300 ms crossfade, so the old image stays until the new one arrives.
        if (!TextUtils.isEmpty(userPage.getBackground())) {
            ImageLoader.with(EditActivity.this)
                    .load(userPage.getBackground())
                    .placeholder(ivBg.getDrawable())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(ivBg);
        }
    }

    @Override
    public void onUserError() {
        // A failed load only stops the refresh indicator, and the rows and cached userPage stay as
        // they were.
        mFreshView.finishRefresh();
    }

    @Override
    public void onEditFailed(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onEditSucc() {
        // Reloads after any successful update so the rows and userPage reflect the change.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCmUserId()))
            getPresenter().loadUserPage(UserManager.getInstance().getCmUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including back from the routed edit screens, so the
        // profile is reloaded each time.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCmUserId()))
            getPresenter().loadUserPage(UserManager.getInstance().getCmUserId());
    }
}
