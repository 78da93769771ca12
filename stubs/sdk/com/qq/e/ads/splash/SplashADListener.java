// Stand-in for the GDT ad SDK (not served): a splash ad's fetch answers.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);
}
