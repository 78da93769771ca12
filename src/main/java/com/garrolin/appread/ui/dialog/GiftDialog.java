package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.server.ReadApiServer;
import com.garrolin.appread.server.request.VoteRequest;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/**
 * Bottom dialog giving the book one of its four supports: 0 a reward, 1 a blade, 2 a month ticket,
 * 3 a recommendation ticket. Once the server takes it, the listener is told and the dialog closes;
 * a refusal shows the server's message.
 */
public class GiftDialog extends BaseBottomDialog {
    private static final String[] TITLES = {"打赏", "刀片", "月票", "推荐票"};

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    private final int type;
    private final String bookId;
    private final OnGiftListener onGiftListener;

    public interface OnGiftListener {
        void onGift();
    }

    /** The reader's form: nothing of its own to refresh once the gift is given. */
    public GiftDialog(@NonNull Context context, int type, String bookId) {
        this(context, type, bookId, () -> {
        });
    }

    public GiftDialog(@NonNull Context context, int type, String bookId, OnGiftListener listener) {
        super(context);
        this.type = type;
        this.bookId = bookId;
        this.onGiftListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_gift;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(TITLES[type]);
    }

    @OnClick({R2.id.tv_send, R2.id.tv_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        ReadApiServer.get().vote(new VoteRequest(String.valueOf(type), 1, bookId))
                .subscribe(result -> {
                    ToastUtils.showShort("赠送成功");
                    onGiftListener.onGift();
                    dismiss();
                }, error -> ToastUtils.showShort(error.getMessage()));
    }
}
