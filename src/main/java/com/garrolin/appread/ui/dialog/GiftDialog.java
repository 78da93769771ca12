package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrolin.appread.R;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** A book's gift panel: 0 reward, 1 blade, 2 monthly ticket, 3 recommendation ticket. */
public class GiftDialog extends BaseBottomDialog {
    private static final String[] TITLES = {"打赏", "寄刀片", "月票", "推荐票"};
    private final int type;
    private final String bookId;
    private final OnGiftListener listener;

    public GiftDialog(@NonNull Context context, int type, String bookId) {
        this(context, type, bookId, null);
    }

    public GiftDialog(@NonNull Context context, int type, String bookId, OnGiftListener listener) {
        super(context);
        this.type = type;
        this.bookId = bookId;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_gift;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[type]);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public interface OnGiftListener {
        void onGift();
    }
}
