// Stand-in for the Vlion ad SDK (not served): a reward video whose load answers "no ad".
package cn.vlion.ad.inland.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

public class VlionRewardedVideoAd {
    private VlionRewardVideoListener listener;

    public VlionRewardedVideoAd(Context context, VlionSlotConfig config) {
    }

    public void setVlionRewardVideoListener(VlionRewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailure(new VlionAdError(-1, "no ad")));
        }
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAd(Activity activity) {
    }

    public void notifyWinPrice() {
    }
}
