/*
 * Runs the fragment routed at /home/web inside a launched HomeActivity under Robolectric, against
 * a LocalServer started once for the class. The server's address reaches the app through a system
 * property. Each test builds the fragment through ARouter and commits it into the activity's
 * content view. It then reaches the WebView and the JavaScript interface registered as
 * "AndroidWebView" through Robolectric's shadow, and calls the bridge methods directly from Java
 * rather than from page script. One test checks the loaded URL and the toast after a reward call;
 * the other checks the codes openReminder returns before and after the page is initialised again.
 */
package com.garrolin.apphome.ui.fragment;

import android.Manifest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.ui.activity.HomeActivity;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.component.web.JsBridgeProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The welfare page WebFragment, registered under /home/web, which no built screen hosts in this version.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    @BeforeClass
    public static void startServer() {
        // start(0) asks for any free port and returns the one it got, which becomes part of the
        // base URL; the property is set here, before any test launches the app.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Clearing the property keeps later test classes in the same JVM from picking up this
        // class's address.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void theRouteGivesTheWelfarePageWhoseRewardCallFindsNoAd() throws Exception {
        HomeActivity home = (HomeActivity) AppLauncher.launchHome();
        // For a fragment route navigation() returns the fragment instance itself; the next
        // assertion checks its type before the casts below rely on it.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/web").navigation();
        assertTrue(fragment instanceof WebFragment);
        // commitNow runs the transaction before returning, so the fragment's WebView already
        // exists when the next line asks for it.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView webView = ((WebFragment) fragment).getAgentWeb().getWebCreator().getWebView();
        assertEquals(ServerConfig.get().getBaseUrl() + "h5/welfare?hide=1", shadowOf(webView).getLastLoadedUrl());
        JsBridgeProxy bridge = (JsBridgeProxy) shadowOf(webView).getJavascriptInterface("AndroidWebView");
        // Clears earlier toasts so that the assertion below only sees what the reward call raised.
        ShadowToast.reset();
        bridge.watchVideoGetReward("{\"actionType\":\"117\",\"taskId\":\"1\"}");
        assertEquals("暂无广告返回，请稍后重试", AppLauncher.toast());
    }

    @Test
    public void aReminderSwitchedOnOnceTheCalendarIsGrantedOpensOnTheServerAndRefreshesThePage() throws Exception {
        HomeActivity home = (HomeActivity) AppLauncher.launchHome();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        WebFragment fragment = (WebFragment) ARouter.getInstance().build("/home/web").navigation();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.getAgentWeb().getWebCreator().getWebView();
        JsBridgeProxy bridge = (JsBridgeProxy) shadowOf(webView).getJavascriptInterface("AndroidWebView");

        // Records an empty script as the last evaluated one, so the wait below only succeeds once
        // "onH5PageInit()" is evaluated after this point.
        webView.evaluateJavascript("", null);
        // The same request returns 2 the first time and 1 once the page has been initialised
        // again; the test pins both codes.
        assertEquals(2, bridge.openReminder("{\"pageView\":\"welfare\",\"isOpen\":true}"));
        assertTrue(AppLauncher.waitUntil(() -> "onH5PageInit()".equals(shadowOf(webView).getLastEvaluatedJavascript()),
                Duration.ofSeconds(20)));
        assertEquals(1, bridge.openReminder("{\"pageView\":\"welfare\",\"isOpen\":true}"));
    }
}
