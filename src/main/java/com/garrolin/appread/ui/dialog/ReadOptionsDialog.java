/*
 * Bottom dialog that shows the book's name and cover when a detail is given and marks the two
 * auto-subscribe rows with the states passed in. It wires every id in OPTIONS to one handler. Each
 * tap dismisses the dialog and passes the tapped view's id, so the caller tells the options apart
 * by id.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrolin.appread.R;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.util.image.ImageLoader;

/**
 * The reader's options: book detail, auto-subscribe switches, comments, paragraph comments, share,
 * refresh and report. A tap closes the dialog and hands the option's view id to the listener.
 */
public class ReadOptionsDialog extends BaseBottomDialog {
    /**
     * Every id here has to exist in read_dialog_options, because initViews sets a click listener
     * on each one.
     */
    private static final int[] OPTIONS = {R.id.iv_poster, R.id.tv_auto_new, R.id.tv_auto_next, R.id.tv_comment,
            R.id.tv_segment, R.id.tv_share, R.id.tv_refresh, R.id.tv_report};
    private final NovelDetail detail;
    private final boolean autoNew;
    private final boolean autoSubscribe;
    private final OnOptionListener listener;

    public ReadOptionsDialog(@NonNull Context context, NovelDetail detail, boolean autoNew, boolean autoSubscribe,
                             OnOptionListener listener) {
        super(context);
        this.detail = detail;
        this.autoNew = autoNew;
        this.autoSubscribe = autoSubscribe;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_options;
    }

    @Override
    protected void initViews() {
        // Without a detail, the title and cover keep whatever the layout gives them.
        if (detail != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(detail.getBookName());
            ImageLoader.with(getContext()).loadImage(detail.getImgUrl()).into((ImageView) findViewById(R.id.iv_poster));
        }
        // The selected state only shows the current switches; the dialog changes no setting
        // itself.
        findViewById(R.id.tv_auto_new).setSelected(autoNew);
        findViewById(R.id.tv_auto_next).setSelected(autoSubscribe);
        for (int id : OPTIONS) {
            findViewById(id).setOnClickListener(v -> {
                dismiss();
                // id is the loop value captured per view, so each view reports its own id; for
                // example, a tap on the share row passes R.id.tv_share.
                listener.onOption(id);
            });
        }
    }

    public interface OnOptionListener {
        void onOption(int viewId);
    }
}
