/*
 * Sells membership plans: it shows the user's avatar, name and membership state, lists the plans
 * in a horizontal list, and pays for the chosen plan through WeChat or Alipay. The presenter loads
 * the account and plan list and creates orders, then calls back into onAccountResult, onList and
 * onCreate. A WeChat outcome arrives as a BaseResp on EventBus, so the activity registers in
 * initBase and unregisters in onDestroy. An Alipay outcome comes back through payHandler. Either
 * success path reloads the account so the status text refreshes, and sets paySuccess.
 */
package com.garrolin.appuser.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.UpGrade;
import com.garrolin.appuser.ui.contract.ChargeContract;
import com.garrolin.appuser.ui.presenter.ChargePresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.helper.manager.LoginRouter;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.PayResult;
import com.garrolin.libservice.server.entity.user.Payment;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.ui.adapter.MemberAdapter;

import java.util.ArrayList;
import java.util.Map;

import app.state.AppConfig;
import app.state.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/user/member")
public class MemberActivity extends BasePresenterActivity<ChargePresenter> implements ChargeContract.IView {
    private static final int PAY_MESSAGE = 1;
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_rule)
    TextView tvRule;
    @BindView(R2.id.iv_wx)
    ImageView ivWx;
    @BindView(R2.id.iv_ali)
    ImageView ivAli;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    private MemberAdapter adapter;
    /**
     * Plan that tv_charge pays for. It stays null until onList delivers a non-empty list or the
     * user taps a plan, and while it is null the charge click does nothing.
     */
    private ChargeItem selectedItem;
    private boolean wxSelected;
    private boolean paySuccess;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, which is the main thread. This lets runAlipayPay, running on a worker thread, hand
     * its result back so the toast and presenter call run on the UI thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_MESSAGE:
                    // msg.obj is the result map that PayTask.payV2 returned in runAlipayPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as success. Any other value, including
                    // a missing one, shows the failure toast, because TextUtils.equals compares
                    // null safely.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功！");
                        getPresenter().loadUserAccount();
                        paySuccess = true;
                    } else {
                        ToastUtils.showShort("支付失败，请重试!");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initBase() {
        super.initBase();
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).reset().init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_member;
    }

    @Override
    protected void initData() {
        super.initData();
        // The header and name come from the cached user info at once, while membership state and
        // plans arrive later through presenter callbacks.
        ivHead.loadHead(UserManager.getInstance().getUserInfo().getImgUrl(), "", UserManager.getInstance().getCmUserId(), false, false);
        tvName.setText(UserManager.getInstance().getUserInfo().getNickName());
        getPresenter().loadUserAccount();
        getPresenter().loadChargeList();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(this::onGearItemClick);
    }

    @Override
    protected void initViews() {
        // WeChat starts as the selected method, because createOrder reads this image's selected
        // state to choose the payment channel.
        ivWx.setSelected(true);
        adapter = new MemberAdapter(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onAccountResult(UserAccount result) {
        // An isAdvertVip value of "1" shows the expiry date; anything else, including null, shows
        // the not-opened text.
        if (TextUtils.equals(result.getIsAdvertVip(), "1")) {
            tvState.setText("会员有效期至：" + result.getAdvertExpireDate());
        } else {
            tvState.setText("您还未开通VIP");
        }
    }

    @Override
    public void onAccountError() {

    }

    @OnClick({R2.id.tv_rule, R2.id.rl_wx, R2.id.rl_ali, R2.id.tv_charge})
    public void onClick(View v) {
        // The two payment rows act as a radio pair: each tap selects one image and clears the
        // other, and ivWx's state decides the channel at checkout.
        if (v.getId() == R.id.tv_rule) {
            ARouter.getInstance().build("/service/web")
                    .withString("url", "/notice?pageView=advertVip_agreement")
                    .navigation();
        } else if (v.getId() == R.id.rl_wx) {
            wxSelected = true;
            ivWx.setSelected(true);
            ivAli.setSelected(false);
        } else if (v.getId() == R.id.rl_ali) {
            wxSelected = false;
            ivWx.setSelected(false);
            ivAli.setSelected(true);
        } else if (v.getId() == R.id.tv_charge) {
            if (selectedItem == null)
                return;
            // On channel "35" a logged-out user is sent to fast login and no order is created. On
            // other channels the order is requested whatever the login state.
            if (TextUtils.equals(AppConfig.getInstance().getChannel(), "35")) {
                if (!UserSession.getInstance().isLogin()) {
                    LoginRouter.getInstance().navigateToFastLogin();
                    return;
                }
            }
            // The last argument is true for WeChat and false for Alipay, and it comes back as isWx
            // in onCreate.
            getPresenter().createOrder(selectedItem.getGearId(), "2", "", ivWx.isSelected());
        }
    }

    @Override
    public void onCreate(Payment result, boolean isWx) {
        if (isWx) {
            // Malformed JSON or any missing key throws and lands in the catch, which shows the
            // failure toast without calling the WeChat SDK. sendReq only launches WeChat, and the
            // outcome returns through onMessageEvent.
            try {
                JSONObject object = new JSONObject(result.getOrderInfo());
                PayReq request = new PayReq(); //调起微信SDK
                request.appId = object.getString("appid");
                request.partnerId = object.getString("partnerid");
                request.prepayId = object.getString("prepayid");
                request.packageValue = object.getString("package");
                request.nonceStr = object.getString("noncestr");
                request.timeStamp = object.getString("timestamp");
                request.sign = object.getString("sign");
                ThirdPartyManager.getInstance().getWxApi().sendReq(request);//启动支付
            } catch (Exception e) {
                ToastUtils.showShort("支付失败，请重试!");
            }
        } else {
            // PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread
            // rather than the UI thread.
            Runnable payRunnable = () -> runAlipayPay(result);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onCreateError(Throwable e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onList(ArrayList<ChargeItem> list) {
        adapter.setList(list);
        // The first plan is preselected so checkout works without a tap. An empty list leaves
        // selectedItem as it was.
        if (!list.isEmpty())
            selectedItem = list.get(0);
    }

    @Override
    public void onListError(Throwable e) {

    }

    @Override
    public void onNextGrade(UpGrade result) {

    }

    /**
     * Delivered on the main thread, so the toast and presenter call here need no handoff.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResp response) {
        // An errCode of 0 is the WeChat SDK's success code. Every other code, such as a cancel,
        // shows the failure toast.
        if (response.errCode == 0) {
            ToastUtils.showShort("支付成功！");
            getPresenter().loadUserAccount();
            paySuccess = true;
        } else {
            ToastUtils.showShort("支付失败，请重试!");
        }
    }

    /**
     * The adapter parameter shadows the field, hence this.adapter. The highlight and selectedItem
     * change together, so the plan charged is the one shown as selected.
     */
    private void onGearItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectedIndex(position);
        selectedItem = this.adapter.getItem(position);
    }

    private void runAlipayPay(Payment result) {
        PayTask alipay = new PayTask(this);
        Map<String, String> result1 = alipay.payV2(result.getOrderInfo(), true);
        Message msg = new Message();
        msg.what = PAY_MESSAGE;
        msg.obj = result1;
        // Posting instead of handling the result here moves it from the worker thread to the main
        // thread, where payHandler reads it.
        payHandler.sendMessage(msg);
    }
}
