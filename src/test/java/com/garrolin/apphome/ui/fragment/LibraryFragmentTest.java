package com.garrolin.apphome.ui.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.R;
import com.garrolin.libbase.server.ServerConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import app.state.AppConfig;
import localserver.LocalServer;
import route.ChannelManager;

import static org.junit.Assert.assertTrue;

/**
 * The bookstore tab when its channels can't be had: the error shows, and retry loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
    private static int port;

    @BeforeClass
    public static void startServer() {
        port = LocalServer.start(0);
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void channelsThatFailShowTheErrorAndRetryLoadsThem() throws Exception {
        AppLauncher.launch();
        Activity prefer = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(30)));
        // the server goes away after the first run, and the bookstore has no preloaded channels to fall back on
        LocalServer.stop();
        AppConfig.getInstance().setPreloadChannel("");
        prefer.findViewById(com.garrolin.libservice.R.id.tv_skip).performClick();
        FragmentActivity home = (FragmentActivity) AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        View library = home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getLibraryPath()).requireView();
        View state = library.findViewById(R.id.stateView);
        View retry = state.findViewById(R.id.tv_retry);
        assertTrue(AppLauncher.waitUntil(() -> retry.getVisibility() == View.VISIBLE, Duration.ofSeconds(20)));

        LocalServer.start(port);
        retry.performClick();
        assertTrue(AppLauncher.waitUntil(() -> state.getVisibility() == View.GONE, Duration.ofSeconds(20)));
        assertTrue(AppLauncher.visibleTexts(home).containsAll(Arrays.asList("推荐", "男生", "女生", "漫画")));
    }
}
