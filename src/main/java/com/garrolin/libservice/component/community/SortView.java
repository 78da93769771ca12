/*
 * A two-option sort toggle that switches between a hot tab and a new tab. The selected state of
 * the two text views shows which tab is active. The constructor reads an optional inSegment
 * attribute, and initData then picks the starting tab: from the app-wide segment setting when that
 * attribute is set, otherwise hot. Clicks change the selection through setSortHot and call the
 * registered listener only when the selection actually changes. setNight swaps the color and
 * drawable resources between day and night styling.
 */
package com.garrolin.libservice.component.community;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

import app.state.AppSettings;

public class SortView extends BaseView {
    @BindView(R2.id.tv_hot)
    TextView tvHot;
    @BindView(R2.id.tv_new)
    TextView tvNew;
    @BindView(R2.id.ll_sort)
    LinearLayout llSort;

    private OnViewSortClickListener sortListener;
    /**
     * Set only from the inSegment XML attribute. When true, initData takes the starting tab from
     * AppSettings instead of always starting on hot.
     */
    private boolean segmented = false;
    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end up here with null attrs and style 0. In that case
     * readAttributes returns early and segmented stays false.
     */
    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_view_sort;
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        // The TypedArray is recycled right after the single read, and the default false applies
        // when the attribute is absent from XML.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SortView);
        segmented = array.getBoolean(R.styleable.SortView_inSegment, false);
        array.recycle();
    }

    @Override
    protected void initData() {
        // isSegment() returning true selects hot; false selects new.
        if (segmented) {
            setSortHot(AppSettings.getInstance().isSegment());
        } else {
            setSortHot(true);
        }
    }

    @OnClick({R2.id.tv_hot, R2.id.tv_new})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_hot) {
            // The callback fires only when moving from new to hot. Tapping hot while it is already
            // selected just reselects it, so repeated taps give no repeated callbacks.
            if (tvNew.isSelected() && sortListener != null) {
                sortListener.onSortHot(true);
            }
            // Runs whether or not a listener is registered, so the UI still toggles without one.
            setSortHot(true);
        } else if (id == R.id.tv_new) {
            if (tvHot.isSelected() && sortListener != null) {
                sortListener.onSortHot(false);
            }
            setSortHot(false);
        }
    }

    public void setNight(boolean night) {
        // The root background is transparent in both modes, so only llSort's background resource
        // shows.
        setBackgroundColor(getResources().getColor(R.color.color_trans));
        if (night) {
            llSort.setBackgroundResource(R.drawable.bg_f3_16_night);
            tvHot.setTextColor(getResources().getColorStateList(R.color.community_text_sort_selector_night));
            tvNew.setTextColor(getResources().getColorStateList(R.color.community_text_sort_selector_night));
            tvHot.setBackgroundResource(R.drawable.community_sort_selector_night);
            tvNew.setBackgroundResource(R.drawable.community_sort_selector_night);
        } else {
            llSort.setBackgroundResource(R.drawable.bg_f3_16_day);
            tvHot.setTextColor(getResources().getColorStateList(R.color.community_text_sort_selector_day));
            tvNew.setTextColor(getResources().getColorStateList(R.color.community_text_sort_selector_day));
            tvHot.setBackgroundResource(R.drawable.community_sort_selector_day);
            tvNew.setBackgroundResource(R.drawable.community_sort_selector_day);
        }
    }

    /**
     * Keeps exactly one of the two tabs selected. The color state lists applied in setNight change
     * appearance according to this selected state.
     */
    public void setSortHot(boolean sortHot) {
        tvHot.setSelected(sortHot);
        tvNew.setSelected(!sortHot);
    }

    public interface OnViewSortClickListener {
        void onSortHot(boolean isHot);
    }

    /**
     * Replaces any previous listener. Passing null silences callbacks, while clicks still toggle
     * the selection.
     */
    public void setOnViewSortClickListener(OnViewSortClickListener onViewSortClickListener) {
        this.sortListener = onViewSortClickListener;
    }
}
