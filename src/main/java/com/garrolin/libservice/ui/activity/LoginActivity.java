/*
 * Runs phone-number and third-party login. The code button is enabled only while the phone field
 * holds exactly 11 characters. The code, WeChat and QQ buttons all need the privacy box (ivPrivacy
 * selected); otherwise a PrivacyDialog is shown, and its onAgree ticks the box and carries on with
 * the same action. Before each action, requestDeviceInfo stores a device id and may ask for
 * READ_PHONE_STATE to fetch an OAID. Results come back through LoginContract.IView callbacks,
 * third-party tokens arrive as EventBus events in handleEvent, and back navigation is refused
 * while isDeviceIdInvalid reports true.
 */
package com.garrolin.libservice.ui.activity;

import android.Manifest;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.ui.contract.LoginContract;
import com.garrolin.libservice.ui.dialog.PrivacyDialog;
import com.garrolin.libservice.ui.presenter.LoginPresenter;

import app.state.ActivityStack;
import app.state.AppConfig;
import app.state.AppSettings;

import eventbus.EventBusHelper;

@Route(path = "/service/login")
public class LoginActivity extends BasePresenterActivity<LoginPresenter> implements LoginContract.IView {

    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R2.id.tv_code)
    TextView tvCode;
    @BindView(R2.id.iv_privacy)
    ImageView ivPrivacy;

    @Override
    protected void initBase() {
        super.initBase();
        // Resets any earlier immersion settings, then sets a transparent status bar with dark
        // font.
        ImmersionBar.with(this).reset().statusBarDarkFont(true)
                .statusBarColor(R.color.color_trans).init();
    }

    @Override
    protected void initViews() {
        // Starts disabled because the field starts empty; the text watcher below is the only other
        // caller that changes this state.
        setCodeEnabled(false);
        initPrivacyText();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 11 enables the button: typing the 11th character turns
                // it on, and a 12th character or a deletion turns it off again. The content itself
                // isn't checked.
                if (s.toString().length() == 11) {
                    setCodeEnabled(true);
                } else {
                    setCodeEnabled(false);
                }
            }
        });
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            // Both casts assume the event data is a String; QQLoginActivity posts code 38 with the
            // QQ access token.
            case 37:
                getPresenter().loginWx((String) event.getData());
                break;
            case 38:
                getPresenter().loginQq((String) event.getData());
                break;
        }
    }

    private void initPrivacyText() {
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Index map for the spans below: characters 7 to 12 are 《用户协议》 and 14 to 19 are 《隐私政策》.
        // The end-exclusive ranges 7–13 and 14–20 therefore cover each bracketed title and leave 及
        // at index 13 unstyled.
        SpannableString ss = new SpannableString("我已阅读并同意《用户协议》及《隐私政策》");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Default user-agreement page; any one of the three channel checks swaps in the
                // alternative document URL.
                String url = "https://api.novel.example/app-fiction/notice?pageView=user_20230423";
                if (AppConfig.getInstance().isSpecialChannel()
                        || AppConfig.getInstance().isChannelSixtyFive()
                        || AppConfig.getInstance().isChannelThirty()) {
                    url = "https://img.novel.example/doc/user_agreement.html";
                }
                ARouter.getInstance().build("/service/web")
                        .withString("url", url).navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Clickable spans are underlined by default; turning that off leaves the colour
                // spans as the only visual link cue.
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Postcard postcard = ARouter.getInstance().build("/service/web");
                // the channel checks are made, but every channel opens the same privacy page
                if (!AppConfig.getInstance().isSpecialChannel()
                        && !AppConfig.getInstance().isChannelSixtyFive()) {
                    AppConfig.getInstance().isChannelThirty();
                }
                postcard.withString("url", "https://api.novel.example/app-fiction/notice?pageView=privacy_20230423")
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title));
        ss.setSpan(colorSpan1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background that LinkMovementMethod paints on the
        // tapped span.
        tvPrivacy.setHighlightColor(ContextCompat.getColor(this, R.color.color_trans));
        tvPrivacy.setText(ss);
    }

    @OnClick({R2.id.tv_code, R2.id.tv_wx, R2.id.tv_qq, R2.id.iv_privacy, R2.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_code) {
            // With fewer or more than 11 characters the tap does nothing, matching the button's
            // enabled rule.
            if (etPhone.getEditableText().toString().length() == 11) {
                if (ivPrivacy.isSelected()) {
                    // requestDeviceInfo runs first, so a missing device id is written
                    // synchronously before getCode is called; the OAID, if fetched, arrives later.
                    requestDeviceInfo();
                    getPresenter().getCode(etPhone.getEditableText().toString());
                } else {
                    DialogShower.showCenterDialog(LoginActivity.this, new PrivacyDialog(LoginActivity.this,
                            new PrivacyDialog.OnPrivacyListener() {
                                @Override
                                public void onAgree() {
                                    // Agreeing ticks the box, so later taps skip the dialog.
                                    ivPrivacy.setSelected(true);
                                    requestDeviceInfo();
                                    getPresenter().getCode(etPhone.getEditableText().toString());
                                }
                            }));
                }
            }
        } else if (id == R.id.tv_wx) {
            if (ivPrivacy.isSelected()) {
                loginWechat();
            } else {
                DialogShower.showCenterDialog(LoginActivity.this, new PrivacyDialog(LoginActivity.this,
                        new PrivacyDialog.OnPrivacyListener() {
                            @Override
                            public void onAgree() {
                                ivPrivacy.setSelected(true);
                                loginWechat();
                            }
                        }));
            }
        } else if (id == R.id.tv_qq) {
            if (ivPrivacy.isSelected()) {
                loginQq();
            } else {
                DialogShower.showCenterDialog(LoginActivity.this, new PrivacyDialog(LoginActivity.this,
                        new PrivacyDialog.OnPrivacyListener() {
                            @Override
                            public void onAgree() {
                                ivPrivacy.setSelected(true);
                                loginQq();
                            }
                        }));
            }
        } else if (id == R.id.iv_privacy) {
            // Toggles agreement; unticking it brings the dialog back on the next code, WeChat or
            // QQ tap.
            ivPrivacy.setSelected(!ivPrivacy.isSelected());
        } else if (id == R.id.iv_back) {
            // Leaving is refused, with a toast, while the stored device id has the prefix checked
            // in isDeviceIdInvalid.
            if (!isDeviceIdInvalid()) {
                finish();
            }
        }
    }

    /**
     * 登录qq
     */
    private void loginQq() {
        requestDeviceInfo();
        // UMShareAPI checks whether the QQ app is installed; the login itself runs in
        // QQLoginActivity, which reports back through event 38.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            ARouter.getInstance().build("/service/login_qq")
                    .navigation();
        } else {
            ToastUtils.showShort("请安装qq");
        }
    }

    /**
     * 登录微信
     */
    private void loginWechat() {
        requestDeviceInfo();
        if (ThirdPartyManager.getInstance().getWxApi().isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // This method only sends the authorization request; no WeChat reply is read in this
            // class.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            ThirdPartyManager.getInstance().getWxApi().sendReq(req);
        } else {
            ToastUtils.showShort("请安装微信");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void setCodeEnabled(boolean isEnabled) {
        tvCode.setEnabled(isEnabled);
        // The disabled state is also shown by dimming to 70% opacity.
        tvCode.setAlpha(isEnabled ? 1 : 0.7F);
    }

    @Override
    public void onLogin() {
        // When getForeground() reports true, this screen closes and event 49 is posted; otherwise
        // the welcome route opens and this screen is left as is.
        if (ActivityStack.getInstance().getForeground()) {
            finish();
            EventBusHelper.post(new Event<>(49));
        } else {
            ARouter.getInstance().build("/service/welcome").navigation();
        }
    }

    @Override
    public void onLoginError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onCode() {
        // Hands the typed number to the code-entry screen, then finishes, so this screen is
        // removed from the back stack.
        ARouter.getInstance().build("/service/phone_code")
                .withString("phone", etPhone.getEditableText().toString()).navigation();
        finish();
    }

    @Override
    public void onCodeError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so super never handles it and the activity
            // stays open.
            if (isDeviceIdInvalid()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isDeviceIdInvalid() {
        // A null device id counts as valid; only a stored id starting with this prefix blocks
        // leaving and shows the log-in-first toast.
        if (AppConfig.getInstance().getDevice() != null && AppConfig.getInstance().getDevice().startsWith("00000000")) {
            ToastUtils.showShort("小米空白通行证已被占用，请先登录");
            return true;
        }
        return false;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * 请求设备信息
     */
    private void requestDeviceInfo() {

        // The permission prompt appears only while no OAID is stored and no earlier denial has
        // been recorded; a denial is saved in Hawk under "permissionDenied", so after the first
        // refusal the prompt never appears again.
        if (TextUtils.isEmpty(AppConfig.getInstance().getOaid())
                && !Hawk.get("permissionDenied", false)) {
            new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(permission -> onPermissionResult(permission), throwable -> onPermissionError(throwable));
        }
        if (TextUtils.isEmpty(AppConfig.getInstance().getDevice())) {
            // Storing the device id for the first time also clears the privacy-disagree setting.
            AppSettings.getInstance().setPrivacyDisagree(false);
            AppConfig.getInstance().setDevice(Settings.System.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        // Runs on every call, marking the first launch as done.
        AppSettings.getInstance().setIsFirst(false);

    }

    private void onPermissionResult(Boolean permission) throws Throwable {
        if (!permission) {
            Hawk.put("permissionDenied", true);
        } else {
            // The OAID lookup is asynchronous: on success the result is stored, and on error
            // nothing changes, so a later requestDeviceInfo call can try again.
            DeviceID.getOAID(this, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    AppConfig.getInstance().setOaid(result);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                }
            });
        }
    }

    private static void onPermissionError(Throwable throwable) throws Throwable {

    }
}
