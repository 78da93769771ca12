/*
 * Bottom share sheet for one post: a tap picks the platform, shareBlog builds a web card for the
 * post and starts the share, and the sheet closes after any tap. The post, the activity and the
 * listener are fixed at construction.
 */
package com.garrolin.libservice.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.server.entity.community.Blog;

import java.net.URLEncoder;

import crypto.ParamEncryptor;

/**
 * Bottom dialog sharing a circle post to WeChat, Moments, QQ or Qzone through Umeng. The listener's
 * onConfirm is told when a share is started, so the caller can count it.
 */
public class ShareBlogDialog extends BaseBottomDialog {
    private final Blog blog;
    private final Activity activity;

    public ShareBlogDialog(@NonNull Context context, Blog blog, Activity activity, OnCommonListener listener) {
        super(context);
        this.blog = blog;
        this.activity = activity;
        this.onCommonListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_blog_share;
    }

    @Override
    protected void initViews() {
    }

    /** The post's share page; its id goes out encrypted with the server key, as in the other share links. */
    private void shareBlog(SHARE_MEDIA shareMedia) {
        String shareUrl;
        // Any exception while encrypting or encoding falls back to the bare share base address, so
        // a share still goes out, only without the post id.
        try {
            shareUrl = ServerConfig.get().getUrlShare() + "/entrance/posts?postId="
                    + URLEncoder.encode(ParamEncryptor.encrypt(String.valueOf(blog.getPostId()), ServerConfig.get().getKey()), "UTF-8");
        } catch (Exception e) {
            shareUrl = ServerConfig.get().getUrlShare();
        }
        UMWeb web = new UMWeb(shareUrl);
        // The title names the poster's nickname, and the card's thumbnail is the poster's user
        // image.
        web.setTitle("@" + blog.getNickName() + " 发布了一篇帖子，快点开来看看吧！");
        web.setThumb(new UMImage(getContext(), blog.getUserImgUrl()));
        String content = blog.getPostContent() == null ? "" : blog.getPostContent();
        // Null content becomes empty; text longer than 30 characters is cut to 30 plus an
        // ellipsis. For example, 45 characters become 30 and "...", while 30 or fewer are kept as
        // they are.
        web.setDescription(content.length() > 30 ? content.substring(0, 30) + "..." : content);
        new ShareAction(activity).withMedia(web).setPlatform(shareMedia).share();
        // Called once the share is started, whatever its outcome.
        if (onCommonListener != null) onCommonListener.onConfirm();
    }

    @OnClick({R2.id.tv_wx, R2.id.tv_circle, R2.id.tv_qq, R2.id.tv_zone, R2.id.tv_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wx || v.getId() == R.id.tv_circle) {
            // A missing app only shows a toast; the share is still attempted below.
            if (!ThirdPartyManager.getInstance().getWxApi().isWXAppInstalled()) {
                ToastUtils.showShort("请安装微信");
            }
            shareBlog(v.getId() == R.id.tv_wx ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.tv_qq || v.getId() == R.id.tv_zone) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShort("请安装QQ");
            }
            shareBlog(v.getId() == R.id.tv_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE);
        }
        // Cancel does nothing else; every button, cancel included, closes the sheet.
        dismiss();
    }
}
