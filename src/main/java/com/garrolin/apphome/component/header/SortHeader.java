/*
 * Shows a rank's remark and a row of count-type values built from R.layout.home_item_param, with
 * one of them marked as selected. After a tap, each value's click handler leaves only the tapped
 * view selected in llValues. It then reports that view's SortValue to the listener set through
 * setOnSortChangeListener. setValues can be called again, and each call rebuilds the row.
 */
package com.garrolin.apphome.component.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.server.entity.SortValue;
import com.garrolin.libbase.base.view.BaseView;

import java.util.List;

/**
 * The count types of a rank (week, month, all time...), one of them selected, with the rank's remark.
 */
public class SortHeader extends BaseView {
    @BindView(R2.id.ll_values)
    LinearLayout llValues;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;

    private OnSortChangeListener sortChangeListener;

    public SortHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_header_sort;
    }

    /**
     * Shows the values with the one at selected marked; a tap on another value selects it and tells the listener.
     */
    public void setValues(List<SortValue> values, String remark, int selected) {
        tvRemark.setText(remark);
        // Old views are removed so that repeated calls do not add a second set of values.
        llValues.removeAllViews();
        for (int i = 0; i < values.size(); i++) {
            // attachToRoot is false, so the view gets llValues' layout params but is added by
            // addView further down.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_item_param, llValues, false);
            SortValue value = values.get(i);
            view.setText(value.getValue());
            // A selected value outside 0..size-1, such as -1, leaves no value marked.
            view.setSelected(i == selected);
            view.setOnClickListener(v -> {
                // Tapping the value that is already selected does nothing, so the listener hears
                // only real changes.
                if (v.isSelected()) return;
                for (int j = 0; j < llValues.getChildCount(); j++) {
                    llValues.getChildAt(j).setSelected(llValues.getChildAt(j) == v);
                }
                if (sortChangeListener != null) sortChangeListener.onSortChange(value);
            });
            llValues.addView(view);
        }
    }

    public void setOnSortChangeListener(OnSortChangeListener listener) {
        this.sortChangeListener = listener;
    }

    public interface OnSortChangeListener {
        void onSortChange(SortValue value);
    }
}
