package com.dalratix.hot;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.garrolin.libbase.server.ServerConfig;

import localserver.LocalServer;

/**
 * The README's start command: starts the app under Robolectric from its launcher entry and goes the first run's way
 * (the reading preference, skipped) to home, prints the texts home shows and saves its picture as
 * target/start-screen.png. Without -Dhot.server it first starts the local server stand-in on a free port and points
 * the app at it.
 */
public class Start {
    public static void main(String[] args) {
        if (System.getProperty(ServerConfig.KEY_SERVER, "").isEmpty()) {
            int port = LocalServer.start(0);
            System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + port + "/");
            System.out.println("Local server stand-in on port " + port);
        }
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity activity = AppLauncher.launchHome();
            // the home screen's first tab, the bookstore, loads its channel page from the server
            AppLauncher.nextStartedActivity(Duration.ofSeconds(5));
            System.out.println("Started " + activity.getClass().getName() + ", showing:");
            AppLauncher.visibleTexts(activity).forEach(text -> System.out.println("  " + text));
            AppLauncher.savePicture(activity, "target/start-screen.png");
            System.out.println("Picture: target/start-screen.png");
        }
    }
}
