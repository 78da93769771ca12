/*
 * Robolectric tests drive the account screens against a local server that runs for the whole class
 * on a free port. Its address goes into the system property under ServerConfig.KEY_SERVER and is
 * cleared after the class. Before each test the launcher routes from this app and signs in one
 * phone number. Tests seed rows through the app's own Retrofit APIs, then open a screen by ARouter
 * path or by a tap. Each started activity is taken from next(), and paging is checked by
 * assertPages: a first page, a scroll to the end, then the full count and the End status.
 */
package com.garrolin.appuser.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appread.server.ReadApi;
import com.garrolin.appuser.R;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.server.api.ServiceApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The account host (/user/account) that mine opens: the account and ticket tabs, and from them the orders and the
 * votes, each listed from the server in pages; the consumption details of one record, in pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @BeforeClass
    public static void startServer() {
        // Port 0 lets the local server choose a free port, and the port it returns builds the base
        // address.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Clearing the property keeps later test classes from inheriting an address whose server
        // is stopped.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void signIn() throws Exception {
        AppLauncher.routeFromThisApp();
        // Every test starts from the same signed-in user, and the retry test calls this again
        // after the server restarts.
        AppLauncher.login("13800005004");
    }

    @Test
    public void mineOpensTheAccountTabWithBalancesAndTheTicketTabWithTheMonthlyTickets() throws Exception {
        Activity home = AppLauncher.launchHome();
        AppLauncher.tap(home, com.garrolin.apphome.R.id.ll_mine);
        // The mine tab fills in from the server asynchronously, so the test polls for up to ten
        // seconds before tapping its entries.
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(home).contains("金书客"), Duration.ofSeconds(10)));

        AppLauncher.tap(home, R.id.ll_coin);
        // The coin entry only records an intent; next() takes it and the launcher starts the
        // account screen from it.
        Activity account = AppLauncher.start(next());
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(account).containsAll(Arrays.asList(
                "3,000", "200", "包年会员截止期限：2027-08-01")), Duration.ofSeconds(10)));
        AppLauncher.tap(account, R.id.tv_order);
        // The order screen is not started: the test only checks which class the recorded intent
        // targets.
        assertEquals(OrderActivity.class.getName(), next().getComponent().getClassName());

        AppLauncher.tap(home, R.id.ll_month);
        Activity tickets = AppLauncher.start(next());
        ViewPager pages = tickets.findViewById(R.id.view_pager);
        // The month entry opens the same host on its second page, index 1, the ticket tab.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(tickets).containsAll(Arrays.asList(
                "25", "0/100", "本月再订阅100书币即可获得一张")), Duration.ofSeconds(10)));
        AppLauncher.tap(tickets, R.id.tv_vote);
        assertEquals(VoteActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void votesListAndPage() throws Exception {
        ReadApi read = ServerManager.get().getRetrofit().create(ReadApi.class);
        // 21 votes is one more than the 20-row first page, so the second page holds exactly one
        // row. blockingFirst makes each call finish before the screen opens.
        for (int i = 0; i < 21; i++) {
            read.vote(fields("bookId", "1001", "ticketCount", "1")).blockingFirst();
        }
        Activity tickets = open(true);
        AppLauncher.tap(tickets, R.id.tv_vote);
        Activity votes = AppLauncher.start(next());
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(votes).containsAll(Arrays.asList(
                "青石镇的灯", "月票", "1")), Duration.ofSeconds(10)));
        // Expect 20 rows on the first page and 21 after the scroll.
        assertPages(votes, 20, 21);
    }

    @Test
    public void ordersListAndPage() throws Exception {
        ServiceApi service = ServerManager.get().getRetrofit().create(ServiceApi.class);
        for (int i = 0; i < 21; i++) {
            // Same arithmetic as the votes: 21 orders give a full first page of 20 and a last page
            // of 1.
            service.createOrder(fields("gearId", "51", "viewType", "2", "payChannel", "4001")).blockingFirst();
        }
        Activity account = open(false);
        AppLauncher.tap(account, R.id.tv_order);
        Activity orders = AppLauncher.start(next());
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(orders).containsAll(Arrays.asList(
                "600书币", "￥6")), Duration.ofSeconds(10)));
        assertPages(orders, 20, 21);
    }

    @Test
    public void consumeDetailsListAndPage() throws Exception {
        // Nothing is seeded here: the server supplies order 9001's details, 15 on the first page
        // and 16 in all.
        ARouter.getInstance().build("/user/consume/detail").withInt("orderId", 9001).withString("orderName", "批量购买").navigation();
        Activity details = AppLauncher.start(next());
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(details).containsAll(Arrays.asList(
                "批量购买", "第1章", "-10书币")), Duration.ofSeconds(10)));
        assertPages(details, 15, 16);
    }

    /**
     * isTicket selects the ticket tab when true and the account tab when false.
     */
    private static Activity open(boolean isTicket) throws Exception {
        ARouter.getInstance().build("/user/account").withBoolean("isTicket", isTicket).navigation();
        return AppLauncher.start(next());
    }

    private static Intent next() throws InterruptedException {
        // Returns the intent rather than starting it, so a test can either start the activity or
        // only check its target class.
        return AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
    }

    /** The first page holds first rows; scrolling to its end loads the rest, after which the list ends. */
    private static void assertPages(Activity activity, int first, int all) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppLauncher.waitUntil(() -> adapter.getData().size() == first, Duration.ofSeconds(10)));
        // Scrolling to the last row brings the load-more footer into view, and that requests the
        // next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppLauncher.waitUntil(() -> adapter.getData().size() == all, Duration.ofSeconds(10)));
        // End means no further page will load. For example, 21 votes give pages of 20 and 1, and
        // after the short page the list stops.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    private static Map<String, String> fields(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time, key then value. The count must be even, or pairs[i + 1]
        // runs past the array.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void consumeDetailsRetryAPageThatFailed() throws Exception {
        ARouter.getInstance().build("/user/consume/detail").withInt("orderId", 9001).withString("orderName", "批量购买").navigation();
        Activity details = AppLauncher.start(next());
        RecyclerView list = details.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppLauncher.waitUntil(() -> adapter.getData().size() == 15, Duration.ofSeconds(10)));
        // the next page fails (the server is down a moment): its footer offers a retry, which loads that page
        String retry = details.getString(com.chad.library.R.string.brvah_load_failed);
        // The port is kept so the server comes back at the address the app already holds.
        int port = URI.create(System.getProperty(ServerConfig.KEY_SERVER)).getPort();
        LocalServer.stop();
        try {
            list.scrollToPosition(adapter.getItemCount() - 1);
            assertTrue(AppLauncher.waitUntil(() -> AppLauncher.viewWithText(details, retry) != null, Duration.ofSeconds(10)));
        } finally {
            // In finally, so the server restarts even if the wait fails and later tests in the
            // class still reach it.
            LocalServer.start(port);
        }
        // the server, back with fresh state, knows the user once signed in again
        signIn();
        // Tapping the footer's retry text requests the failed page again, taking the rows from 15
        // to 16.
        AppLauncher.tapText(details, retry);
        assertTrue(AppLauncher.waitUntil(() -> adapter.getData().size() == 16, Duration.ofSeconds(10)));
    }
}
