/*
 * Holds the host activity and web view for a JavaScript bridge and turns a JSON share request from
 * a web page into a social share on one of four platforms. shareFromJs throttles the call, reads
 * five fields from the JSON and passes them to shareWeb. shareWeb builds a web-link payload and
 * fires it with a callback that toasts on success. The two-argument constructor stores the
 * activity and registers this object as an observer of its lifecycle. Sharing and popView both use
 * activity, so it must be set through that constructor first.
 */
package com.garrolin.libservice.component.web;

import androidx.lifecycle.LifecycleObserver;

import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractJsBridgeProxy implements LifecycleObserver {
    private static final String TAG = "RX_JS";

    /**
     * Host screen. It is the context for the share and thumbnail, and popView closes it; it stays
     * null when the no-argument constructor is used.
     */
    protected BaseActivity activity;
    public AgentWeb agentWeb;

    public AbstractJsBridgeProxy() {
    }

    /**
     * The sharePlatform codes "1" to "4" map to QQ, WeChat, WeChat Moments and Qzone. Any other
     * code leaves share_media null when setPlatform is called.
     */
    private void shareWeb(String shareUrl, String shareTittle, String shareImgUrl, String shareConetxt, String sharePlatform) {
        SHARE_MEDIA share_media = null;
        switch (sharePlatform) {
            case "1":
                share_media = SHARE_MEDIA.QQ;
                break;
            case "2":
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case "3":
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "4":
                share_media = SHARE_MEDIA.QZONE;
                break;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTittle);
        // The thumbnail is built from the image URL, with the activity as context.
        web.setThumb(new UMImage(activity, shareImgUrl));
        web.setDescription(shareConetxt);
        new ShareAction(activity).withMedia(web)
                .setPlatform(share_media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }

    // h5 调用原生分享
    public void shareFromJs(String urlString) {
        // Returns without sharing when ClickIntervalManager does not allow a call for interval
        // 500, so rapid repeated taps in the page start at most one share.
        if (!ClickIntervalManager.getInstance().isIntervalAllowed(500)) {
            return;
        }
        try {
            // All five keys must be present, spelled as written here. A missing key makes
            // getString throw, which skips the share and toasts a failure. For example,
            // sharePlatform "2" shares to WeChat.
            JSONObject jsonObject = new JSONObject(urlString);
            String shareUrl = jsonObject.getString("shareUrl");
            String shareTittle = jsonObject.getString("shareTittle");
            String shareImgUrl = jsonObject.getString("shareImgUrl");
            String shareConetxt = jsonObject.getString("shareConetxt");
            String share_media = jsonObject.getString("sharePlatform");
            shareWeb(shareUrl, shareTittle, shareImgUrl, shareConetxt, share_media);
        } catch (JSONException e) {
            ToastUtils.showShort("分享失败");
            e.printStackTrace();
        }
    }

    /**
     * Package-private. Adding the observer ties this object to the activity's lifecycle.
     */
    AbstractJsBridgeProxy(AgentWeb agentWeb, BaseActivity activity) {
        this.activity = activity;
        this.agentWeb = agentWeb;
        this.activity.getLifecycle().addObserver(this);
    }

    /**
     * Closes the host activity; mes is ignored.
     */
    public void popView(String mes) {
        activity.finish();
    }

}
