// Stand-in for the Umeng share SDK (not served): no QQ or WeChat app is available to share or sign in with.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** No share or sign-in was started, so there is no result to hand over. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
