// Stand-in for the Baidu ad SDK (not served): a splash ad that has nothing to show.
package com.baidu.mobads.sdk.api;

import android.view.ViewGroup;

public class SplashAd {
    public void show(ViewGroup container) {
    }
}
