/*
 * Drives WebActivity through ARouter's /service/web route against a LocalServer, then calls the
 * JsBridgeProxy methods directly, as page script would. The server's address goes in through a
 * system property for the whole class. Each test gets the bridge from the interface the activity
 * registers on its WebView, and AppLauncher captures the activities started, the toasts shown and
 * the pay requests sent. State shared across calls includes the UserSession token and the bridge's
 * click interval, which the setup resets and the clock is advanced past.
 */
package com.garrolin.libservice.component.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appuser.server.entity.Order;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.ui.activity.FastLoginActivity;
import com.garrolin.libservice.ui.activity.LoginActivity;

import org.json.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.state.UserSession;
import app.user.model.OrderModel;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages at /service/web and the calls their script makes on the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Upper bound for waits on started activities and on replies that arrive asynchronously from
     * the local server.
     */
    private static final Duration WAIT = Duration.ofSeconds(20);

    @BeforeClass
    public static void startServer() {
        // Port 0 lets LocalServer pick a free port and return it; the base URL asserted later is
        // built from this property.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Clearing the property keeps later test classes from using a server that has stopped.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void routeFromThisApp() throws ReflectiveOperationException {
        AppLauncher.routeFromThisApp();
        // The bridge's pay and share calls keep a click interval on the clock, which each test starts again.
        Field last = ClickIntervalManager.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(ClickIntervalManager.getInstance(), 0L);
    }

    @Test
    public void theRouteLoadsTheServersH5PageWithTheBridgeThatHandsOutTheParameters() throws Exception {
        // The token is saved before the page opens, so sendParam can hand it out below.
        UserSession.getInstance().saveToken("token-1");
        WebActivity web = open("/task");

        WebView webView = webView(web);
        // Robolectric records the URL rather than loading it; the route "/task" becomes the base
        // URL plus "h5/task".
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(ServerConfig.get().getBaseUrl() + "h5/task", url);
        // The page is fetched over HTTP here to confirm the server actually serves the recorded
        // URL.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>h5/task</title>"));
        }
        JsBridgeProxy bridge = bridge(webView);
        // sendParam with an empty argument returns the parameters as JSON text.
        JSONObject params = new JSONObject(bridge.sendParam(""));
        assertEquals("token-1", params.getString("token"));
        assertEquals("100", params.getString("channel"));
        assertEquals("1.0", params.getString("version"));
        assertEquals("Android", params.getString("deviceType"));
    }

    @Test
    public void theBridgeNavigatesToRoutesAndPromptsSignInOnlyWhenSignedOut() throws Exception {
        JsBridgeProxy bridge = bridge(webView(open("/task")));
        // routerPushPath starts another WebActivity and passes the path unchanged as its url
        // extra.
        bridge.routerPushPath("{\"path\":\"vip\"}");
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vip", next.getStringExtra("url"));

        // Before this test saves a token, increaseTask starts FastLoginActivity; setting that
        // activity up starts LoginActivity in turn.
        bridge.increaseTask("{\"actionType\":\"1001\"}");
        next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(FastLoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(FastLoginActivity.class, next).setup();
        assertEquals(LoginActivity.class.getName(), AppLauncher.nextStartedActivity(WAIT).getComponent().getClassName());

        UserSession.getInstance().saveToken("token-1");
        // The reset keeps an older toast from satisfying the next assertion.
        ShadowToast.reset();
        bridge.increaseTask("{\"actionType\":\"1001\"}");
        assertEquals("已登录", AppLauncher.toast());
        // Once signed in, the call only shows a toast, so no activity starts within 200 ms.
        assertNull(AppLauncher.nextStartedActivity(Duration.ofMillis(200)));
    }

    @Test
    public void aPayCallOrdersOnTheServerAndTheOrderStaysUnpaid() throws Exception {
        // The launch's own first activity is consumed here, so it can't be taken for one the
        // bridge started.
        AppLauncher.launch();
        AppLauncher.nextStartedActivity(WAIT);
        JsBridgeProxy bridge = bridge(webView(open("/vip")));
        ShadowToast.reset();
        // Channel "2" ends in a failure toast, yet the order already exists on the server, which
        // the order list below confirms.
        bridge.payBridge("{\"comboId\":61,\"payChannel\":\"2\"}");
        assertEquals("支付失败，请重试!", AppLauncher.toast());
        // The subscription may emit on another thread, so the page goes through an AtomicReference
        // and waitUntil polls for it.
        AtomicReference<List<Order>> orders = new AtomicReference<>();
        new OrderModel().getOrders(1).subscribe(page -> orders.set(page.getData()));
        AppLauncher.waitUntil(() -> orders.get() != null, WAIT);
        assertEquals("月卡会员", orders.get().get(0).getComboText());

        // by WeChat: the server's pay request goes to WeChat, and the order stays unpaid
        List<BaseReq> wx = AppLauncher.wxRequests();
        // The first pay call set the click interval; moving the clock one second on lets the
        // second call through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        bridge.payBridge("{\"comboId\":61,\"payChannel\":\"3001\"}");
        assertTrue(AppLauncher.waitUntil(() -> wx.size() == 1, WAIT));
        // The captured request is a PayReq whose prepayId the server filled in.
        assertTrue(((PayReq) wx.get(0)).prepayId.length() > 0);
    }

    @Test
    public void aPayCallFromADeviceTheServerDoesNotKnowPromptsSignIn() throws Exception {
        JsBridgeProxy bridge = bridge(webView(open("/vip")));
        bridge.payVip("{\"gearId\":51,\"wx\":false}");
        assertEquals(FastLoginActivity.class.getName(), AppLauncher.nextStartedActivity(WAIT).getComponent().getClassName());
    }

    @Test
    public void shareGoesThroughTheUmengStandInWhichHasNoAppToShareWith() throws Exception {
        JsBridgeProxy bridge = bridge(webView(open("/task")));
        ShadowToast.reset();
        // appShare shows no toast within 500 ms, while jsShare, after the clock moves past the
        // click interval, shows the failure toast.
        bridge.appShare("{\"shareUrl\":\"http://127.0.0.1/share/1\",\"shareTittle\":\"t\",\"shareImgUrl\":\"\","
                + "\"shareConetxt\":\"c\",\"sharePlatform\":\"2\"}");
        assertNull(AppLauncher.toast(Duration.ofMillis(500)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        bridge.jsShare("{}");
        assertEquals("分享失败", AppLauncher.toast());
    }

    @Test
    public void aReminderOpensOnTheServerOnceTheCalendarMayBeWritten() throws Throwable {
        AppLauncher.launch();
        AppLauncher.nextStartedActivity(WAIT);
        WebActivity web = open("/welfare");
        JsBridgeProxy bridge = bridge(webView(web));
        String open = "{\"pageView\":\"welfare\",\"isOpen\":true}";
        // Before the calendar permission is granted, openReminder returns 2; after the consumer
        // accepts it, the same call returns 1.
        assertEquals(2, bridge.openReminder(open));

        new CalendarPermissionConsumer(bridge, open).accept(true);
        webView(web).evaluateJavascript("", null);
        assertEquals(1, bridge.openReminder(open));
        // Waits until the last script the bridge evaluated on the page is onH5PageInit().
        assertTrue(AppLauncher.waitUntil(() -> "onH5PageInit()".equals(shadowOf(webView(web)).getLastEvaluatedJavascript()), WAIT));
    }

    /** Opens /service/web with the url, as the app navigates to it. */
    private static WebActivity open(String url) throws InterruptedException {
        // Navigation is captured by AppLauncher instead of being started, and setup then runs the
        // activity's lifecycle with that intent.
        ARouter.getInstance().build("/service/web").withString("url", url).navigation();
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        return Robolectric.buildActivity(WebActivity.class, next).setup().get();
    }

    /**
     * Searches the decor view depth-first and returns the first WebView found, or null if there is
     * none.
     */
    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JsBridgeProxy bridge(WebView webView) {
        // "AndroidWebView" is the name the activity registers the bridge under; the shadow returns
        // the object itself, so its methods can be called directly.
        return (JsBridgeProxy) shadowOf(webView).getJavascriptInterface("AndroidWebView");
    }

    @Test
    public void textThePageHandsToTheBridgeShowsInTheToast() throws Exception {
        JsBridgeProxy bridge = bridge(webView(open("/task")));
        ShadowToast.reset();
        bridge.showInfoFromJs("签到成功");
        // The toast puts a fixed prefix before the text the page passed in.
        assertEquals("JS页面输入内容：签到成功", AppLauncher.toast());
    }
}
