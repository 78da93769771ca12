/*
 * A number badge view whose background drawable comes from the current page style; initViews shows
 * the number given to the constructor, and setProgress can show another later.
 */
package com.garrolin.appread;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.libbase.base.view.BaseView;

public class NumThumb extends BaseView {

    @BindView(R2.id.tv_size)
    TextView tvSize;
    @BindView(R2.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Number passed at construction; initViews reads it once to fill the label.
     */
    private int progress;

    public NumThumb(Context context, int progress) {
        this(context, null, 0);
        this.progress = progress;
    }

    public NumThumb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_item_num_thumb;
    }

    @Override
    protected void initViews() {
       setProgress(progress);
    }

    /**
     * Does nothing until both bound views are non-null. Each call re-reads the page style, so a
     * style change appears on the next call. The argument is shown but not written back to the
     * progress field.
     */
    public void setProgress(int progress) {
        if (rlContent != null && tvSize != null) {
            PageStyle pageStyle = ReadSettingsManager.getInstance().getPageStyle();
            rlContent.setBackground(getResources().getDrawable(pageStyle.getThumb()));
            tvSize.setText(String.valueOf(progress));
        }
    }
}
