/*
 * Bottom popup that shares one shelf entry through the Umeng social SDK. Each platform item builds
 * a web card from the book's share link, its name and its cover image, while the cancel item only
 * notifies the listener. The confirm and cancel listener inherited from BaseBottomDialog is set in
 * the constructor.
 */
package com.garrolin.appuser.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.server.ServerConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享书架上的一本书：微信、朋友圈、QQ、QQ空间，分享书的页面。
 */
public class ShelfShareDialog extends BaseBottomDialog {
    private final Shelf shelf;
    private final Activity activity;

    public ShelfShareDialog(@NonNull Context context, Shelf shelf, Activity activity, OnCommonListener listener) {
        super(context);
        this.shelf = shelf;
        this.activity = activity;
        this.onCommonListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_shelf_share;
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R2.id.tv_wx, R2.id.tv_circle, R2.id.tv_qq, R2.id.tv_zone, R2.id.tv_cancel})
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            onCommonListener.onCancel();
            return;
        }
        // The link is the configured share base followed by the book path and id, for example the
        // base plus "/entrance/book?bookId=42" for book 42.
        UMWeb web = new UMWeb(ServerConfig.get().getUrlShare() + "/entrance/book?bookId=" + shelf.getBookId());
        web.setTitle(shelf.getBookName());
        web.setThumb(new UMImage(getContext(), shelf.getImgUrl()));
        // tv_wx, tv_circle and tv_qq select their own platform. Any other id reaching this point
        // can only be tv_zone, because cancel returned earlier, so it falls through to QZONE.
        new ShareAction(activity).withMedia(web)
                .setPlatform(id == R.id.tv_wx ? SHARE_MEDIA.WEIXIN : id == R.id.tv_circle ? SHARE_MEDIA.WEIXIN_CIRCLE
                        : id == R.id.tv_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE)
                .share();
        // onConfirm runs right after share() returns. No share callback is attached, so it does
        // not reflect whether sharing succeeded.
        onCommonListener.onConfirm();
    }
}
