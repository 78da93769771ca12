// Stand-in for the Umeng share SDK (not served): a shared image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
