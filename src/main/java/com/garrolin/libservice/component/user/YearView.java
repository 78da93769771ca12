package com.garrolin.libservice.component.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The year-VIP entry on the mine tab: "年费会员" for a year VIP, otherwise an invitation to become one.
 */
public class YearView extends AppCompatTextView {
    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYearVip(boolean isYearVip, String comboType) {
        setSelected(isYearVip);
        setText(isYearVip ? "年费会员" : "开通年费会员");
    }
}
