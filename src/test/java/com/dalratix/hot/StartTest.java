/*
 * Launches the app from its launcher entry under Robolectric against a LocalServer started for the
 * class. It follows WelcomeActivity's first started activity to the reading preference, and checks
 * the session, the preloaded channels and the first-run flag on the way.
 */
package com.dalratix.hot;

import android.app.Activity;
import android.content.Intent;

import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.ui.activity.SexPreferActivity;
import com.garrolin.libservice.ui.activity.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher entry of the manifest opens WelcomeActivity, which activates the device with the server
 * and preloads the bookstore's channels, then on the first run opens the reading preference, which ends the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        // Port 0 lets LocalServer pick a free port for the app's server address.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void firstRunActivatesPreloadsAndAsksForTheReadingPreference() throws Exception {
        Activity first = AppLauncher.launch();
        assertTrue(first instanceof WelcomeActivity);

        // Activation and preloading come before this start, so 30 s allows for both requests.
        Intent next = AppLauncher.nextStartedActivity(Duration.ofSeconds(30));
        assertEquals(SexPreferActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty user id shows that activation succeeded.
        assertFalse(UserSession.getInstance().getUserId().isEmpty());
        assertTrue(AppConfig.getInstance().getPreloadChannel().contains("推荐"));

        // Setting up the preference screen ends the first run, so isFirst is false afterwards.
        Activity prefer = Robolectric.buildActivity(SexPreferActivity.class, next).setup().get();
        assertTrue(AppLauncher.visibleTexts(prefer).containsAll(Arrays.asList("男生", "女生")));
        assertFalse(AppSettings.getInstance().isFirst());
    }
}
