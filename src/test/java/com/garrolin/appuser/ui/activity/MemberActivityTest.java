/*
 * Robolectric tests of the member screen against a local server kept for the whole class. There is
 * no per-test sign-in: the first test logs in itself, and the second calls no login. Each test
 * shows mine first so the user is loaded, then routes to /user/member. Outcomes are checked on
 * screen, through captured WeChat requests, and through orders(), which reads the server's first
 * page of orders directly.
 */
package com.garrolin.appuser.ui.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appuser.R;
import com.garrolin.appuser.server.api.UserApi;
import com.garrolin.appuser.server.entity.Order;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.ui.activity.FastLoginActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.state.AppConfig;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Membership (/user/member): the member gears and the user's state; paying leaves the order unpaid; logged out on
 * channel 35, paying sends to sign-in (/service/login_fast).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {
    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server choose a free port, and the returned port builds the base
        // address.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // The address is cleared so later classes do not point at the stopped server.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void showsTheGearsAndPayingLeavesTheOrderUnpaid() throws Exception {
        AppLauncher.login("13800005004");
        Activity member = openAfterMine();
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(member)
                .containsAll(Arrays.asList("金书客", "您还未开通VIP", "￥25", "￥198")), Duration.ofSeconds(10)));

        RecyclerView gears = member.findViewById(R.id.rv_list);
        // Position 1 is the second gear, whose order later reads "年卡会员".
        gears.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppLauncher.tap(member, R.id.rl_ali);
        AppLauncher.tap(member, R.id.tv_charge);
        // Paying by Alipay ends in the failure toast, yet the server has already recorded one
        // order.
        assertEquals("支付失败，请重试!", AppLauncher.toast(Duration.ofSeconds(10)));
        List<Order> orders = orders();
        assertEquals(1, orders.size());
        assertEquals("年卡会员", orders.get(0).getComboText());

        // by WeChat: the server's pay request goes to WeChat, and the order stays unpaid
        List<BaseReq> wx = AppLauncher.wxRequests();
        AppLauncher.tap(member, R.id.rl_wx);
        AppLauncher.tap(member, R.id.tv_charge);
        assertTrue(AppLauncher.waitUntil(() -> wx.size() == 1, Duration.ofSeconds(10)));
        // The WeChat attempt adds a second order, giving two in all.
        assertEquals(2, orders().size());
        // A non-empty prepayId shows the request was built from the server's pay data.
        assertTrue(((PayReq) wx.get(0)).prepayId.length() > 0);
    }

    @Test
    public void loggedOutOnChannel35ItSendsToSignIn() throws Exception {
        Activity member = openAfterMine();
        // The channel is set after the screen opens and before the charge tap, so the tap sees
        // channel 35.
        AppConfig.getInstance().setChannel("35");
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(member).contains("￥25"), Duration.ofSeconds(10)));
        AppLauncher.tap(member, R.id.tv_charge);
        assertEquals(FastLoginActivity.class.getName(), AppLauncher.nextStartedActivity(Duration.ofSeconds(10)).getComponent().getClassName());
        // No order is created when the tap sends the user to sign-in.
        assertTrue(orders().isEmpty());
    }

    /** The app started, mine shown (it loads the user), then the member route. */
    private static Activity openAfterMine() throws Exception {
        Activity home = AppLauncher.launchHome();
        AppLauncher.tap(home, com.garrolin.apphome.R.id.ll_mine);
        // The wait's result is not asserted, so the route still opens after ten seconds if no user
        // info arrives.
        AppLauncher.waitUntil(() -> UserManager.getInstance().getUserInfo() != null, Duration.ofSeconds(10));
        ARouter.getInstance().build("/user/member").navigation();
        return AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
    }

    private static List<Order> orders() {
        HashMap<String, String> page = new HashMap<>();
        page.put("pageNo", "1");
        // Only page 1 is read, so the checks assume every order fits on it.
        return ServerManager.get().getRetrofit().create(UserApi.class).orders(page).blockingFirst().getData().getData();
    }
}
