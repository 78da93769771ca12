/*
 * Header that inflates its layout into itself and keeps the selected tab in collect. It reports
 * tab switches and taps on the empty hint to one OnCollectionListener. showEmpty reads collect for
 * its text, so calling it after a switch makes the hint match the tab. setOnCollectionListener
 * must run before the first tap, because every click handler calls the listener without a null
 * check.
 */
package com.garrolin.appuser.component.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolin.appuser.R;

/**
 * 书单列表头：“我创建的”和“我收藏的”两个列表的切换，创建书单或去书单广场，列表为空时的提示。
 */
public class CollectionHeader extends LinearLayout {
    private final TextView tvMine;
    private final TextView tvCollect;
    private final TextView tvEmpty;
    private OnCollectionListener listener;
    /**
     * false means the created tab. It starts false, which matches tvMine being selected in the
     * constructor.
     */
    private boolean collect;

    public interface OnCollectionListener {
        void onCollect(boolean collect);

        void onCollection(boolean create);
    }

    public CollectionHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.user_header_collection, this);
        setOrientation(VERTICAL);
        tvMine = findViewById(R.id.tv_mine);
        tvCollect = findViewById(R.id.tv_collect);
        tvEmpty = findViewById(R.id.tv_empty);
        tvMine.setSelected(true);
        tvMine.setOnClickListener(v -> select(false));
        tvCollect.setOnClickListener(v -> select(true));
        // Empty "created" list: create one; empty "collected" list: go find one.
        tvEmpty.setOnClickListener(v -> listener.onCollection(!collect));
    }

    public void setOnCollectionListener(OnCollectionListener listener) {
        this.listener = listener;
    }

    private void select(boolean collect) {
        this.collect = collect;
        tvMine.setSelected(!collect);
        tvCollect.setSelected(collect);
        // The listener is notified even when the tapped tab was already selected.
        listener.onCollect(collect);
    }

    public void showEmpty(boolean empty) {
        // The text is chosen on every call, so it follows the current tab even while the hint
        // stays visible.
        tvEmpty.setText(collect ? "还没有收藏书单，去书单广场看看" : "还没有书单，创建一个");
        tvEmpty.setVisibility(empty ? VISIBLE : GONE);
    }
}
