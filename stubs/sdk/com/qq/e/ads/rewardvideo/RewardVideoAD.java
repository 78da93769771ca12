// Stand-in for the GDT ad SDK (not served): a reward video whose load answers "no ad".
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** Reports "no ad" on the main thread, as the SDK reports its load results. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(5004, "没有广告")));
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAD() {
    }

    public void showAD(Activity activity) {
    }

    public boolean isValid() {
        return false;
    }

    /** -1: no ad, so no price. */
    public int getECPM() {
        return -1;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }
}
