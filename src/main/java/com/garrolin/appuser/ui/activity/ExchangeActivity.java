/*
 * Shows the user's gold balance and lets them spend gold on charge items or withdraw it as cash
 * through Alipay or WeChat. On start the presenter loads the charge list, the account and the
 * withdraw gears, and replies through the IView callbacks, which fill two three-column grids and
 * the balance labels. Tapping an exchange item asks for confirmation and checks it against the
 * cached account. Tapping a withdraw gear sends the gear and the chosen channel. When the
 * presenter reports that no account is bound, the matching dialog starts the Alipay or WeChat
 * authorization, and the result goes back to the presenter.
 */
package com.garrolin.appuser.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.WithdrawProcess;
import com.garrolin.appuser.server.result.WithDraw;
import com.garrolin.appuser.ui.adapter.ExchangeAdapter;
import com.garrolin.appuser.ui.adapter.WithdrawAdapter;
import com.garrolin.appuser.ui.contract.ExchangeContract;
import com.garrolin.appuser.ui.presenter.ExchangePresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.PayResult;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eventbus.EventBusHelper;

/**
 * Registered under "/user/exchange", the path GoldActivity's exchange button navigates to.
 */
@Route(path = "/user/exchange")
public class ExchangeActivity extends BasePresenterActivity<ExchangePresenter> implements ExchangeContract.IView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.rv_withdraw)
    MyRecyclerView rvWithdraw;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_wx)
    TextView tvWx;
    @BindView(R2.id.tv_ali)
    TextView tvAli;

    private ExchangeAdapter exchangeAdapter;
    private WithdrawAdapter withdrawAdapter;
    /**
     * Maps an item's combo type to the display name used in the confirm dialog. It is read from
     * Hawk storage, and when nothing is stored it is an empty map, so the dialog then names no
     * item.
     */
    private HashMap<String, String> comboTypeMap;
    /**
     * Chooses the withdraw channel: false means Alipay, true means WeChat. It starts false to
     * match the Ali label that initBase marks as selected, and onClick keeps the two in step.
     */
    private boolean isWxSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_exchange;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this).reset().init();
        tvAli.setSelected(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The three loads are independent requests, and each result arrives through its own
        // callback: onList, onAccount and onWithdraw.
        getPresenter().loadChargeList();
        getPresenter().loadAccount();
        getPresenter().loadWithdrawGears();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listeners below use both adapters, so initViews must already have created them
        // before this method runs.
        comboTypeMap = Hawk.get("comboTypeMap", new HashMap<>());
        withdrawAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps inside the manager's interval are dropped, so one gear tap sends at
            // most one withdraw request.
            if (ClickIntervalManager.getInstance().isClickAllowed()) {
                getPresenter().applyWithdraw(withdrawAdapter.getItem(position).getGearId(), isWxSelected);
            }
        });
        exchangeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChargeItem item = exchangeAdapter.getItem(position);
            // When the combo type has no name in the map, the empty string is inserted, so the
            // message reads "use N gold to exchange" with no item named.
            DialogShower.showCommonDialog(this, "确认使用" + item.getPresentPrice() + "金币兑换" + (TextUtils.isEmpty(comboTypeMap.get(item.getComboType())) ? "" : comboTypeMap.get(item.getComboType())) + "?",
                    "", new CommonDialog.OnCommonListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // userAccount stays null until the first onAccount. Confirming before
                            // then only reloads the account, and the user has to confirm again to
                            // exchange.
                            if (userAccount != null) {
                                // This local check compares the balance with the item price. With
                                // a balance of 500 and a price of 600 the user gets a toast and no
                                // request is sent.
                                if (userAccount.getGoldBalance() >= item.getPresentPrice()) {
                                    getPresenter().exchangeGear(item.getGearId());
                                } else {
                                    ToastUtils.showShort("账户金币不足");
                                }
                            } else {
                                getPresenter().loadAccount();
                            }
                        }
                    });

        });
    }

    @Override
    protected void initViews() {
        exchangeAdapter = new ExchangeAdapter(this);
        withdrawAdapter = new WithdrawAdapter(this);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvWithdraw.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(exchangeAdapter);
        rvWithdraw.setAdapter(withdrawAdapter);
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            // An event with code 37 carries a String in its data, which is passed straight to the
            // presenter for WeChat binding.
            case 37: {
                getPresenter().bindWechat((String) event.getData());
                break;
            }
        }
    }

    /**
     * The account from the latest onAccount, which the exchange confirm dialog checks against.
     */
    UserAccount userAccount;

    @Override
    public void onAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
        tvBalance.setText(String.valueOf(userAccount.getGoldBalance()));
        // Saves the fetched account through UserManager as well, so code outside this screen can
        // read the fresh balance.
        UserManager.getInstance().saveUserAccount(userAccount);
        if (userAccount.getGoldBalance() > 0) {
            // 330 gold divided by 33000 is exactly 0.01, so any balance from 1 to 330 shows the
            // fixed minimum "about 0.01 yuan" instead of a rounded value. For example, 66000 gold
            // gives 66000 / 33000.0 = 2.0, formatted to two decimals.
            if (userAccount.getGoldBalance() <= 330) {
                tvMoney.setText("约0.01元");
            } else {
                String format = NumberUtils.format(userAccount.getGoldBalance() / 33000.0, 2);
                tvMoney.setText("约" + format + "元");
            }
            tvMoney.setVisibility(View.VISIBLE);
        } else {
            tvMoney.setVisibility(View.GONE);
        }
    }


    private static final int AUTH_MSG_WHAT = 1;
    /**
     * A Handler made without a Looper is bound to the thread that builds this activity, the main
     * thread, so handleMessage and the bindAlipay call run on the UI thread.
     */
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTH_MSG_WHAT) {
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    String result = payResult.getResult();
                    try {
                        // The auth result is a string of "&"-separated key=value pairs. For
                        // "a=1&auth_code=XYZ&b=2" the loop finds the auth_code entry, strips the
                        // prefix, binds with "XYZ" and stops. If result is null, split throws, and
                        // the catch ends handling with no bind.
                        List<String> list = Arrays.asList(result.split("&"));
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).startsWith("auth_code=")) {
                                String authInfo = list.get(i);
                                authInfo = authInfo.substring("auth_code=".length());
                                getPresenter().bindAlipay(authInfo);
                                break;
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    @Override
    public void onAliPull(String aliInfo) {
        // authV2 blocks while the Alipay authorization runs, so it is called on a new thread. Its
        // result map is then posted back to authHandler on the main thread.
        Runnable authRunnable = () -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(ExchangeActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(aliInfo, true);

            Message msg = new Message();
            msg.what = AUTH_MSG_WHAT;
            msg.obj = result;
            authHandler.sendMessage(msg);
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @OnClick({R2.id.ll_ali, R2.id.ll_wx})
    public void onClick(View view) {
        // Exactly one channel label is selected at a time, and isWxSelected is updated with it.
        // The next withdraw tap reads that flag.
        if (view.getId() == R.id.ll_ali) {
            tvWx.setSelected(false);
            tvAli.setSelected(true);
            isWxSelected = false;
        } else if (view.getId() == R.id.ll_wx) {
            tvWx.setSelected(true);
            tvAli.setSelected(false);
            isWxSelected = true;
        }
    }

    @Override
    public void onList(ArrayList<ChargeItem> list) {
        // A null or empty list leaves the grid as it was, whereas onWithdraw replaces its grid
        // with whatever list it gets.
        if (list != null && !list.isEmpty()) {
            exchangeAdapter.setList(list);
        }
    }

    @Override
    public void onMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onWithdrawSucc(WithdrawProcess item, boolean isWx) {
        // After a successful withdrawal, opens the withdraw detail screen with the returned
        // process item passed as a Parcelable.
        ARouter.getInstance().build("/user/withdraw_detail").withParcelable("detail", item).navigation();
    }

    @Override
    public void notEnough() {

        DialogShower.showCommonDialogWithButtons(this, "金币余额不足", "快去赚取更多金币吧", "取消", "继续赚金币", new CommonDialog.OnCommonListener() {
            @Override
            public void onConfirm() {
                // "Keep earning" closes this screen and posts an event with code 260 to the
                // EventBus.
                finish();
                EventBusHelper.post(new Event(260));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onBindAli() {
        DialogShower.showCommonDialogWithButtons(this, "绑定支付宝账号", "绑定支付宝账号才可以进行提现，只需绑定一次，后续均提现至该支付宝账号", "取消", "绑定", new CommonDialog.OnCommonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming asks the presenter for the Alipay auth info. Its reply arrives in
                // onAliPull, which starts the authorization.
                getPresenter().loadAliAuth();
            }
        });
    }

    @Override
    public void onBindWx() {
        DialogShower.showCommonDialogWithButtons(this, "绑定微信账号", "绑定微信账号才可以进行提现，只需绑定一次，后续均提现至该微信账号", "取消", "绑定", new CommonDialog.OnCommonListener() {
            @Override
            public void onConfirm() {
                IWXAPI wxApi = ThirdPartyManager.getInstance().getWxApi();
                // The authorization request is sent only when the WeChat app is installed.
                // Otherwise the user is told to install it, and nothing is sent.
                if (wxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_微信登录";
                    ThirdPartyManager.getInstance().getWxApi().sendReq(req);
                } else {
                    ToastUtils.showShort("请安装微信");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onExchangeSucc() {
        // Reloads the account after an exchange, so the balance label, the yuan estimate and the
        // cached userAccount show the spent gold.
        getPresenter().loadAccount();
    }

    @Override
    public void onWithdraw(ArrayList<WithDraw> list) {
        withdrawAdapter.setList(list);
    }
}
