// Stand-in for the GDT ad SDK (not served): asked before an ad app is downloaded (never, as no ad is shown).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
