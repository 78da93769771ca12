/*
 * Robolectric tests for the gold, exchange and withdraw screens, run against a local server that
 * lives for the whole class. Before each test the launcher routes from this app, resets its tap
 * guard and signs in one phone number. Taps go through click(), which first advances the main
 * looper by a second so the app's click interval never swallows a tap. Balances are checked on
 * screen, through UserManager, and by reopening gold so it reloads from the server.
 */
package com.garrolin.appuser.ui.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appuser.R;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.helper.manager.UserManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;


import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Gold (/user/gold) with its gold and withdraw tabs, and exchange (/user/exchange): gold buys book coins and is
 * withdrawn; a withdraw the server refuses shows the code's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldActivityTest {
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

    @Before
    public void signIn() throws Exception {
        AppLauncher.routeFromThisApp();
        // The guard is reset so taps from an earlier test do not hold back this test's taps.
        AppLauncher.resetTapGuard();
        AppLauncher.login("13800005004");
    }

    @Test
    public void tabsListTheRecordsAndExchangeChangesTheBalance() throws Exception {
        ARouter.getInstance().build("/user/gold").navigation();
        Activity gold = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(gold).containsAll(Arrays.asList(
                "12000", "约0.36元", "新人礼包", "+200币", "每日签到", "+50币", "-1元")), Duration.ofSeconds(10)));

        click(gold.findViewById(R.id.tv_exchange));
        Activity exchange = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        // the gears and the account's gold: a confirm before the account has come only asks for it again
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(exchange).containsAll(Arrays.asList(
                "12000", "100书币", "1000金币", "1元", "5元")), Duration.ofSeconds(10)));
        // The first gear trades 1000 gold for 100 book coins, so gold goes from 12000 to 11000.
        click(item(exchange, R.id.rv_list, 0));
        click(exchange.findViewById(R.id.tv_confirm));
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(exchange).contains("11000"), Duration.ofSeconds(10)));
        // The coin balance rises by the gear's 100 book coins, to 3100.
        assertEquals(3100, UserManager.getInstance().getUserAccount().getCurrencyBalance());

        // The withdraw detail route now starts a plain Activity, which is the class the next check
        // expects.
        AppLauncher.routeToPlainActivity("/user/withdraw_detail");
        // The first withdraw row is the 1元 amount.
        click(item(exchange, R.id.rv_withdraw, 0));
        assertEquals(Activity.class.getName(), AppLauncher.nextStartedActivity(Duration.ofSeconds(10)).getComponent().getClassName());
        ARouter.getInstance().build("/user/gold").navigation();
        Activity again = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        // Reopening gold reloads its records. The withdraw took 10000 gold, leaving 11000 − 10000
        // = 1000, and the new record makes "-1元" appear twice.
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(again).containsAll(Arrays.asList("1000", "提现", "-10000币"))
                && Collections.frequency(AppLauncher.visibleTexts(again), "-1元") == 2, Duration.ofSeconds(10)));
    }

    @Test
    public void refusedWithdrawsShowTheirDialogs() throws Exception {
        ARouter.getInstance().build("/user/exchange").navigation();
        Activity exchange = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(exchange).contains("5元"), Duration.ofSeconds(10)));

        // WeChat, first amount: the expected outcome is the dialog asking to bind a WeChat
        // account.
        click(exchange.findViewById(R.id.ll_wx));
        click(item(exchange, R.id.rv_withdraw, 0));
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(exchange).contains("绑定微信账号"), Duration.ofSeconds(10)));
        // The dialog is cancelled so the next choice starts from the bare screen.
        click(exchange.findViewById(R.id.tv_cancel));

        click(exchange.findViewById(R.id.ll_ali));
        // Alipay, second amount: the expected outcome is the dialog for too little gold.
        click(item(exchange, R.id.rv_withdraw, 1));
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(exchange).contains("金币余额不足"), Duration.ofSeconds(10)));
    }

    private static View item(Activity activity, int list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must already be on screen.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, once the taps before it are a second old (ClickIntervalManager's interval). */
    private static void click(View view) {
        // Advancing the clock one second first puts the previous tap outside the click interval.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        // Runs whatever the click posted to the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }
}
