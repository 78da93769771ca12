package com.dalratix.hot;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app under Robolectric from its launcher entry, prints the texts the
 * first screen shows and saves its picture as target/start-screen.png.
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity activity = AppLauncher.launch();
            System.out.println("Started " + activity.getClass().getName() + ", showing:");
            AppLauncher.visibleTexts(activity).forEach(text -> System.out.println("  " + text));
            AppLauncher.savePicture(activity, "target/start-screen.png");
            System.out.println("Picture: target/start-screen.png");
        }
    }
}
