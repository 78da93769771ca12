// Stand-in for the Vlion ad SDK (not served): a splash ad's load answers.
package cn.vlion.ad.inland.core.splash;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionSplashListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);
}
