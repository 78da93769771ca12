/*
 * Tests GTMessageActivity, started with a push payload string as its extra, against a LocalServer.
 * With the app marked as in the background, the activity starts HomeActivity and finishes, and
 * HomeActivity, once started, follows the payload's jump. With the app in the foreground, the
 * activity routes nothing, and it closes either at once or after a short delay. ActivityStack's
 * foreground state is set before each message is opened.
 */
package com.garrolin.libservice.ui.activity;

import android.content.Intent;

import com.dalratix.hot.AppLauncher;
import com.garrolin.appread.ui.activity.NovelActivity;
import com.garrolin.apphome.ui.activity.HomeActivity;
import com.garrolin.libbase.server.ServerConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.state.ActivityStack;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Opening a push message: GTMessageActivity, started with the message's payload as the push service starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class GTMessageActivityTest {
    private static final Duration WAIT = Duration.ofSeconds(20);
    /**
     * jumpParam is itself JSON text inside the payload, so its quotes are escaped twice; it names
     * book 1002.
     */
    private static final String BOOK_JUMP = "{\"connType\":\"5\",\"jumpParam\":\"{\\\"bookId\\\":\\\"1002\\\"}\",\"isJump\":\"1\"}";

    @BeforeClass
    public static void startServer() {
        // Port 0 lets LocalServer choose a free port, which it returns for the base URL.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void appInTheBackground() throws ReflectiveOperationException {
        AppLauncher.routeFromThisApp();
        // Every test starts with the app marked as in the background; some switch to the
        // foreground before opening a message.
        ActivityStack.getInstance().setBackground();
    }

    @Test
    public void theMessageOpensHomeWhichFollowsItsJump() throws Exception {
        GTMessageActivity message = open(BOOK_JUMP);
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Starting Home also finishes the message activity.
        assertTrue(message.isFinishing());

        // Only once HomeActivity itself starts does it follow the jump, to NovelActivity for book
        // 1002 with the notice source.
        AppLauncher.start(next);
        next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(NovelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("novel_id"));
        assertEquals("通知", next.getStringExtra("page_from"));
    }

    @Test
    public void anUnreadablePayloadStillOpensHomeAndInTheForegroundNothingIsRouted() throws Exception {
        open("not json");
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A payload that isn't JSON still opens Home, but with no jump extra.
        assertNull(next.getParcelableExtra("jump"));

        ActivityStack.getInstance().setForeground();
        GTMessageActivity message = open(BOOK_JUMP);
        // In the foreground, the activity is still open after 500 ms and finished by 600 ms, and
        // it starts nothing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(message.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(message.isFinishing());
        assertNull(AppLauncher.nextStartedActivity(Duration.ofMillis(200)));
    }

    private static GTMessageActivity open(String payload) {
        // The payload travels in the "payload" extra.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GTMessageActivity.class).putExtra("payload", payload);
        return Robolectric.buildActivity(GTMessageActivity.class, push).setup().get();
    }

    @Test
    public void inTheForegroundAMessageWithoutAJumpClosesAtOnce() {
        ActivityStack.getInstance().setForeground();
        // With isJump "0" in the foreground, the activity finishes during setup itself, with no
        // delay.
        GTMessageActivity message = open("{\"connType\":\"5\",\"isJump\":\"0\"}");
        assertTrue(message.isFinishing());
    }

    @Test
    public void aMessageLinkWithoutANoticeTypeOpensHomeAndNothingElse() throws Exception {
        open("{\"connType\":\"11\",\"jumpParam\":\"{}\",\"isJump\":\"1\"}");
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // connType "11" opens Home, and Home then starts nothing further.
        AppLauncher.start(next);
        assertNull(AppLauncher.nextStartedActivity(Duration.ofMillis(200)));
    }
}
