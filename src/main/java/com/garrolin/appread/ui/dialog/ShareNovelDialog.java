/*
 * Share dialog for a book, with two constructors that choose which listener it holds. The first
 * stores an OnCommonListener in the field inherited from BaseBottomDialog, and the report button
 * calls it. The second leaves that field null and stores an OnCallbackListener, which is told
 * after each share. Clicks arrive through the ButterKnife @OnClick method, which shares or reports
 * and then dismisses the dialog. shareNovel turns the NovelDetail into a Umeng web card.
 */
package com.garrolin.appread.ui.dialog;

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
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;

import java.net.URLEncoder;

import crypto.ParamEncryptor;

/**
 * Bottom dialog of the book detail: share the book to WeChat, Moments, QQ or Qzone through Umeng,
 * or report it; the listener's onConfirm is the report.
 */
public class ShareNovelDialog extends BaseBottomDialog {
    private final NovelDetail detail;
    private final Activity activity;
    private OnCallbackListener callbackListener;

    public ShareNovelDialog(@NonNull Context context, NovelDetail detail, Activity activity, OnCommonListener listener) {
        super(context);
        this.detail = detail;
        this.activity = activity;
        // The report branch of onClick reads this inherited field.
        this.onCommonListener = listener;
    }

    /** The reader's form: no report, and the listener hears of each share. */
    public ShareNovelDialog(@NonNull Context context, NovelDetail detail, Activity activity, boolean fromReader,
                            OnCallbackListener listener) {
        // The cast selects the first constructor with a null report listener, so the report button
        // here only closes the dialog.
        this(context, detail, activity, (OnCommonListener) null);
        this.callbackListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_share_novel;
    }

    @Override
    protected void initViews() {
    }

    /** The book's share page; its id goes out encrypted with the server key, as in the other share links. */
    private void shareNovel(SHARE_MEDIA shareMedia) {
        String shareUrl;
        try {
            // The encrypted id is URL-encoded as UTF-8 so that the cipher text survives as a query
            // value.
            shareUrl = ServerConfig.get().getUrlShare() + "/entrance/book?bookId="
                    + URLEncoder.encode(ParamEncryptor.encrypt(String.valueOf(detail.getBookId()), ServerConfig.get().getKey()), "UTF-8");
        } catch (Exception e) {
            // Any failure in encrypting or encoding falls back to the bare share address, and
            // sharing goes ahead without the book id.
            shareUrl = ServerConfig.get().getUrlShare();
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(detail.getBookName());
        web.setThumb(new UMImage(getContext(), detail.getImgUrl()));
        web.setDescription(detail.getNotes());
        // The ShareAction is built on the Activity passed in, not on the dialog's context.
        new ShareAction(activity).withMedia(web).setPlatform(shareMedia).share();
        if (callbackListener != null) {
            // This is called as soon as share() returns, with isLink true and isJpg false. Nothing
            // here waits for a result from the target app.
            callbackListener.onDetail(detail, true, false);
        }
    }

    /**
     * R2 ids are used in the annotation, while the body compares against R ids.
     */
    @OnClick({R2.id.tv_wx, R2.id.tv_circle, R2.id.tv_qq, R2.id.tv_zone, R2.id.tv_report, R2.id.tv_cancel})
    public void onClick(View v) {
        // WeChat friend and Moments share one install check, and the clicked id then picks WEIXIN
        // or WEIXIN_CIRCLE.
        if (v.getId() == R.id.tv_wx || v.getId() == R.id.tv_circle) {
            if (!ThirdPartyManager.getInstance().getWxApi().isWXAppInstalled()) {
                ToastUtils.showShort("请安装微信");
            }
            shareNovel(v.getId() == R.id.tv_wx ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.tv_qq || v.getId() == R.id.tv_zone) {
            // A Qzone share is also checked against the QQ install.
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShort("请安装QQ");
            }
            shareNovel(v.getId() == R.id.tv_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE);
        } else if (v.getId() == R.id.tv_report) {
            if (onCommonListener != null) onCommonListener.onConfirm();
        }
        // This runs after every branch, cancel included, so any tap closes the dialog.
        dismiss();
    }

    public interface OnCallbackListener {
        void onDetail(NovelDetail detail, boolean isLink, boolean isJpg);

        void onCopy(NovelDetail detail, boolean isLink);
    }
}
