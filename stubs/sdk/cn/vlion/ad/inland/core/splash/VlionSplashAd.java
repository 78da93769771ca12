// Stand-in for the Vlion ad SDK (not served): a splash ad whose load answers "no ad", so it has nothing to show.
package cn.vlion.ad.inland.core.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

public class VlionSplashAd {
    private VlionSplashListener listener;

    public VlionSplashAd(Context context, VlionSlotConfig config) {
    }

    public void setVlionSplashListener(VlionSplashListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailure(new VlionAdError(-1, "no ad")));
        }
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAd(ViewGroup container) {
    }
}
