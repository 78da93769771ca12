// Stand-in for the Vlion ad SDK (not served): reward video callbacks.
package cn.vlion.ad.inland.core.reward;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionRewardVideoListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdExposure();

    void onAdShowFailure(VlionAdError error);

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onVideoStart();

    void onVideoCompleted();

    void onAdVideoSkip();

    void onAdPlayFailure(VlionAdError error);
}
