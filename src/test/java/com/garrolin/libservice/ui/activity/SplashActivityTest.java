/*
 * Opens SplashActivity by its ARouter path and advances the main looper by hand to check when it
 * closes. Splash spaces are stored in Hawk under schedule_splash before opening; with none stored
 * the splash finishes at once. With spaces that return no ad, it stays open on a timer.
 */
package com.garrolin.libservice.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.libservice.R;
import com.garrolin.libservice.ServiceApplication;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The hot splash at /service/splash_hot: it asks the scheduled ad sources for a splash ad, and closes on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void routeFromThisApp() throws ReflectiveOperationException {
        AppLauncher.routeFromThisApp();
    }

    @Test
    public void withNoAdFromAnyScheduledSourceTheSplashClosesWhenItsTimeIsUp() throws Exception {
        // Three splash spaces that differ by id, media type and bidding flag; none of them yields
        // an ad, so only the timer closes the splash.
        ArrayList<Schedule> spaces = new ArrayList<>();
        spaces.add(space("gdt-1", "2", "1"));
        spaces.add(space("gdt-2", "2", "0"));
        spaces.add(space("vlion-1", "5", "0"));
        Hawk.put("schedule_splash", spaces);

        SplashActivity splash = open();
        // Still open after two seconds, with no Tencent splash kept and the ad frame hidden; one
        // more second closes it, so the timer ends between two and three seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(ServiceApplication.getInstance().getTencentSplash(false));
        assertEquals(View.GONE, splash.findViewById(R.id.fl_ad).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoSplashSpaceScheduledTheSplashClosesAtOnce() throws Exception {
        assertTrue(open().isFinishing());
    }

    /**
     * Builds the activity from the Intent that ARouter started, so it gets the same extras as a
     * real navigation.
     */
    private static SplashActivity open() throws InterruptedException {
        ARouter.getInstance().build("/service/splash_hot").navigation();
        Intent next = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, next).setup().get();
    }

    private static Schedule space(String id, String mediaType, String bidding) {
        // Every space gets ad space type "1"; only the id, media type and bidding flag vary
        // between them.
        Schedule space = new Schedule(id, bidding);
        space.setMediaType(mediaType);
        space.setAdSpaceType("1");
        return space;
    }
}
