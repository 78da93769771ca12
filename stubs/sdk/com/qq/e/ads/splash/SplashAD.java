// Stand-in for the GDT ad SDK (not served): a splash ad that has nothing to fetch or show.
package com.qq.e.ads.splash;

import android.view.ViewGroup;

public class SplashAD {
    public void fetchAdOnly() {
    }

    public void showAd(ViewGroup container) {
    }
}
