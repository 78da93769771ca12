package com.garrolin.appread.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appread.R;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.server.ServerConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a book's page to WeChat, Moments or QQ through the share SDK, or copies its link. Opened
 * with a common listener, it also offers a report, which goes to onConfirm.
 */
public class ShareNovelDialog extends BaseBottomDialog {
    private final NovelDetail detail;
    private final Activity activity;
    private OnCallbackListener callbackListener;

    public ShareNovelDialog(@NonNull Context context, NovelDetail detail, Activity activity, boolean fromReader,
                            OnCallbackListener callbackListener) {
        super(context);
        this.detail = detail;
        this.activity = activity;
        this.callbackListener = callbackListener;
    }

    public ShareNovelDialog(@NonNull Context context, NovelDetail detail, Activity activity, OnCommonListener listener) {
        this(context, detail, activity, false, null);
        this.onCommonListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_share;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_wx).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.tv_circle).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.tv_qq).setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link()));
            ToastUtils.showShort("链接已复制");
            if (callbackListener != null) {
                callbackListener.onCopy(detail, true);
            }
            dismiss();
        });
        View report = findViewById(R.id.tv_report);
        report.setVisibility(onCommonListener == null ? View.GONE : View.VISIBLE);
        report.setOnClickListener(v -> {
            dismiss();
            onCommonListener.onConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private String link() {
        return ServerConfig.get().getUrlShare() + "book?bookId=" + detail.getBookId();
    }

    private void share(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(link());
        web.setTitle(detail.getBookName());
        web.setThumb(new UMImage(getContext(), detail.getImgUrl()));
        web.setDescription(detail.getNotes());
        new ShareAction(activity).withMedia(web).setPlatform(media).share();
        if (callbackListener != null) {
            callbackListener.onDetail(detail, true, false);
        }
        dismiss();
    }

    public interface OnCallbackListener {
        void onDetail(NovelDetail detail, boolean isLink, boolean isJpg);

        void onCopy(NovelDetail detail, boolean isLink);
    }
}
