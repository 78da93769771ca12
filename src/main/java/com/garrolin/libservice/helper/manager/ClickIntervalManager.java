package com.garrolin.libservice.helper.manager;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click counts only when the interval since the last counted click has
 * passed. All callers share the one last-click time.
 */
public class ClickIntervalManager {
    private static final long DEFAULT_INTERVAL = 1000L;
    private static volatile ClickIntervalManager instance;

    private long lastClickTime;

    private ClickIntervalManager() {
    }

    public static ClickIntervalManager getInstance() {
        if (instance == null) {
            synchronized (ClickIntervalManager.class) {
                if (instance == null) {
                    instance = new ClickIntervalManager();
                }
            }
        }
        return instance;
    }

    public boolean isClickAllowed() {
        return isIntervalAllowed(DEFAULT_INTERVAL);
    }

    /**
     * True, and the click is counted, when at least intervalMillis have passed since the last
     * counted click.
     */
    public synchronized boolean isIntervalAllowed(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
