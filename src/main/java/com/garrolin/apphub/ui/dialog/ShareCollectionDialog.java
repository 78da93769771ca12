/*
 * Shows a bottom sheet that lets the user share a collection entry to one of four social targets,
 * or cancel. A click on a platform button goes through onClick, which checks whether the matching
 * app is installed, calls shareCollection with the entry's nickname and image, notifies the
 * listener and dismisses the dialog. shareCollection builds a link from the server's share base
 * URL plus encrypted, URL-encoded query parameters. It wraps the link in a UMWeb card with a
 * title, thumbnail and shortened description, then hands the card to ShareAction. The entry, host
 * activity and listener are fixed in the constructor and read by every share.
 */
package com.garrolin.apphub.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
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
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.community.CollectionList;

import app.state.AppConfig;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.ParamEncryptor;

/**
 * Description: 收藏分享弹窗
 */
public class ShareCollectionDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_wx)
    TextView tvWx;
    @BindView(R2.id.tv_circle)
    TextView tvCircle;
    @BindView(R2.id.tv_zone)
    TextView tvZone;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    /**
     * Entry being shared; when it is null, platform clicks only dismiss the dialog and
     * shareCollection falls back to the bare share URL.
     */
    private CollectionList collection;
    /**
     * Rebuilt on every shareCollection call, so it only holds the link of the latest share.
     */
    private String shareUrl;
    /**
     * Host activity passed to ShareAction and to the QQ install check, in place of the dialog's
     * own context.
     */
    private Activity activity;

    public ShareCollectionDialog(@NonNull Context context, CollectionList collection, Activity activity, OnCommonListener listener) {
        super(context);
        this.collection = collection;
        this.activity = activity;
        // onCommonListener is inherited from the base dialog; it may be null, and onClick checks
        // that before calling onConfirm.
        this.onCommonListener = listener;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_blog_share;
    }

    /**
     * Strips whitespace and caps the text at 30 characters for the share description. For example,
     * a 40-character note with no whitespace becomes its first 30 characters plus "...", 33
     * characters in all, while null yields an empty string.
     */
    public static String abbreviateNotes(String notes) {
        if (notes != null) {
            // The alternation removes every whitespace run, including tabs and line breaks, so
            // multi-line notes collapse into one line.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(notes);
            String collection = m.replaceAll("");
            if (collection.length() > 30) {
                collection = collection.substring(0, 30) + "...";
            }
            return collection;
        } else {
            return "";
        }
    }

    /**
     * 分享帖子
     *
     * @param shareMedia 平台
     * @param up_name    作者名称
     */
    public void shareCollection(SHARE_MEDIA shareMedia, String up_name, String img_url) {
        if (collection != null) {
            try {
                // Each query value is encrypted with the server key and then URL-encoded. deviceNo
                // and shareUserId are left out entirely when their source is empty, and os is
                // always sent as the encrypted form of "1".
                shareUrl = ServerConfig.get().getUrlShare()+"/entrance/posts?postId=" +
                        (TextUtils.isEmpty(String.valueOf(collection.getListId())) ? "" : URLEncoder.encode(ParamEncryptor.encrypt(String.valueOf(collection.getListId()), ServerConfig.get().getKey())))+
                        (TextUtils.isEmpty(AppConfig.getInstance().getDevice()) ? "" : "&deviceNo=" + URLEncoder.encode(ParamEncryptor.encrypt(AppConfig.getInstance().getDevice(), ServerConfig.get().getKey())))+
                        (TextUtils.isEmpty(UserManager.getInstance().getOid())?"" : "&shareUserId=" + URLEncoder.encode(ParamEncryptor.encrypt(UserManager.getInstance().getOid(), ServerConfig.get().getKey())))+
                        "&os=" + URLEncoder.encode(ParamEncryptor.encrypt("1", ServerConfig.get().getKey()));
            } catch (Exception e) {
                // Any failure while encrypting or encoding drops all parameters and shares the
                // base URL alone.
                shareUrl = ServerConfig.get().getUrlShare();
            }
        } else {
            shareUrl = ServerConfig.get().getUrlShare();
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("@" + up_name + " 在示例阅读发布了一篇帖子，快点开来看看吧！");
        web.setThumb(new UMImage(getContext(), img_url));
        if (collection != null)
            web.setDescription(abbreviateNotes(collection.getListNotes()));
        new ShareAction(activity).withMedia(web).setPlatform(shareMedia).share();
    }


    /**
     * One handler serves all five buttons and branches on the view id.
     */
    @OnClick({R2.id.tv_wx, R2.id.tv_circle, R2.id.tv_qq, R2.id.tv_cancel, R2.id.tv_zone})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wx) {
            // The install check only shows a toast; the branch still goes on to share and dismiss.
            if (!ThirdPartyManager.getInstance().getWxApi().isWXAppInstalled()) {
                ToastUtils.showShort("请安装微信");
            }
            if (collection != null) {
                shareCollection(SHARE_MEDIA.WEIXIN, collection.getNickName(), collection.getImgUrl());
                // The listener hears onConfirm only after a share was started, so with a null
                // collection the dialog dismisses silently.
                if (onCommonListener != null) onCommonListener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_circle) {
            if (!ThirdPartyManager.getInstance().getWxApi().isWXAppInstalled()) {
                ToastUtils.showShort("请安装微信");
            }
            if (collection != null) {
                shareCollection(SHARE_MEDIA.WEIXIN_CIRCLE, collection.getNickName(), collection.getImgUrl());
                if (onCommonListener != null) onCommonListener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_qq) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShort("请安装QQ");
            }
            if (collection != null) {
                shareCollection(SHARE_MEDIA.QQ, collection.getNickName(), collection.getImgUrl());
                if (onCommonListener != null) onCommonListener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_zone) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShort("请安装QQ");
            }
            if (collection != null) {
                shareCollection(SHARE_MEDIA.QZONE, collection.getNickName(), collection.getImgUrl());
                if (onCommonListener != null) onCommonListener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel closes the dialog without notifying the listener.
            dismiss();
        }
    }
}
