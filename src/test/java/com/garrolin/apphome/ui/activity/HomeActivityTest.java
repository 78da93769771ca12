/*
 * Runs the app under Robolectric against a local HTTP server, whose address is set as a system
 * property before any test and cleared after all of them. One test walks the first run, where a
 * choice screen comes before home, and then checks that a later launch goes straight to
 * HomeActivity. The other test switches tabs, waits for the start-up data to reach Hawk storage
 * and for a server counter to grow, looks for an AdDialog in the window, and presses back twice.
 * find does a depth-first search of the view tree.
 */
package com.garrolin.apphome.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.R;
import com.garrolin.apphome.ui.fragment.LibraryFragment;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.component.dialog.AdDialog;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.garrolin.libservice.server.entity.common.result.EnumItem;
import com.orhanobut.hawk.Hawk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home shell: reached from the start, its tabs from ChannelManager through FragmentSwitcher with the bookstore
 * first, and its start-up loads from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void startServer() {
        // The address is set before any activity is launched, and the number start returns is used
        // as the port in the URL.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void firstRunChoiceAndLaterStartOpenHomeOnTheBookstore() throws Exception {
        AppLauncher.launch();
        // On a first run, the next started intent after launch is the choice screen, not home;
        // start brings up that intent as an activity.
        Activity prefer = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(30)));
        AppLauncher.tap(prefer, com.garrolin.libservice.R.id.ll_boy);
        Activity home = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(30)));
        assertTrue(home instanceof HomeActivity);
        // The bookstore is looked up by the tag ChannelManager.getLibraryPath(). It must be a
        // LibraryFragment that is visible, with its tab label selected.
        Fragment library = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(ChannelManager.getLibraryPath());
        assertTrue(library instanceof LibraryFragment && library.isVisible());
        assertTrue(home.findViewById(R.id.tv_library).isSelected());

        AppLauncher.launch();
        // Once the choice has been made, a second launch must go straight to HomeActivity. Only
        // the intent's class name is checked; that activity is not started.
        Intent later = AppLauncher.nextStartedActivity(Duration.ofSeconds(30));
        assertEquals(HomeActivity.class.getName(), later.getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndStartupLoadsAreKept() throws Exception {
        // The counter is read before launch so the later wait can tell a new exposure from ones
        // counted by earlier tests.
        int popsShown = LocalServer.counter("regionExpose:1");
        HomeActivity home = (HomeActivity) AppLauncher.launchHome();
        Fragment library = home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getLibraryPath());
        AppLauncher.tap(home, R.id.ll_mine);
        assertEquals(3, home.getCurrentTab());
        assertTrue(home.findViewById(R.id.tv_mine).isSelected());
        assertFalse(home.findViewById(R.id.tv_library).isSelected());
        // The tab switch hides the bookstore rather than removing it, so the same fragment
        // instance turns visible again when its tab is tapped.
        assertTrue(AppLauncher.waitUntil(library::isHidden, Duration.ofSeconds(30)));
        AppLauncher.tap(home, R.id.ll_library);
        assertTrue(AppLauncher.waitUntil(library::isVisible, Duration.ofSeconds(30)));
        assertTrue(home.findViewById(R.id.tv_library).isSelected());

        // The start-up loads land after the activity is up, so the test waits until every key is
        // stored and regionExpose:1 has grown before reading any of them.
        assertTrue(AppLauncher.waitUntil(() -> Hawk.contains("strategy") && Hawk.contains("schedule_splash")
                && Hawk.contains("ageGroupEnum") && LocalServer.counter("regionExpose:1") > popsShown, Duration.ofSeconds(30)));
        List<Schedule> splashes = Hawk.get("schedule_splash");
        assertEquals("splash-1", splashes.get(0).getSpaceId());
        // the welfare page's videos are the welfare spaces, not the other reward spaces
        assertEquals("welfare-1", ((List<Schedule>) Hawk.get("schedule_reward")).get(0).getSpaceId());
        assertEquals(4, ((List<EnumItem>) Hawk.get("ageGroupEnum")).size());
        assertEquals("月卡", ((Map<String, String>) Hawk.get("comboTypeMap")).get("1"));
        // The dialog is a view inside the window's tree, so the decor view is searched for it.
        assertTrue(find(home.getWindow().getDecorView()) instanceof AdDialog);

        // One ACTION_DOWN event is sent twice in a row. The first press is consumed without
        // finishing; the second, right after it, finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(home.isFinishing());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(home.isFinishing());
    }

    /**
     * Pre-order, depth-first search that returns the first AdDialog met, or null when the tree
     * holds none.
     */
    private static View find(View view) {
        if (view instanceof AdDialog) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
