package com.garrolin.libservice.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.ui.contract.PhoneCodeContract;
import com.garrolin.libservice.ui.presenter.PhoneCodePresenter;

import app.state.ActivityStack;

import eventbus.EventBusHelper;

/**
 * The code step of the phone sign-in, which LoginActivity opens once the code is sent to the "phone" extra: the code
 * signs in, and can be asked for again.
 */
@Route(path = "/service/phone_code")
public class PhoneCodeActivity extends BasePresenterActivity<PhoneCodePresenter> implements PhoneCodeContract.IView {
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.et_code)
    EditText etCode;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    protected void initViews() {
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);
    }

    @OnClick({R2.id.tv_login, R2.id.tv_resend})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_login) {
            getPresenter().loginPhone(phone, etCode.getText().toString());
        } else {
            getPresenter().getCode(phone);
        }
    }

    @Override
    public void onCode() {
        ToastUtils.showShort("验证码已发送");
    }

    @Override
    public void onCodeError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    /** As LoginActivity.onLogin: in the foreground this screen closes and event 49 is broadcast, else the app restarts from the welcome route. */
    @Override
    public void onLogin() {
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
}
