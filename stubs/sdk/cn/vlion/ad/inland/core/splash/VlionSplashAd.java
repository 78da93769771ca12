// Stand-in for the Vlion ad SDK (not served): a splash ad that has nothing to show.
package cn.vlion.ad.inland.core.splash;

import android.view.ViewGroup;

public class VlionSplashAd {
    public void showAd(ViewGroup container) {
    }
}
