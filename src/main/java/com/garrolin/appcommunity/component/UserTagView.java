package com.garrolin.appcommunity.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The badge beside a poster's name: shown for an author (user role "2").
 */
public class UserTagView extends AppCompatTextView {

    public UserTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlogType(String userRole) {
        setVisibility(TextUtils.equals(userRole, "2") ? VISIBLE : GONE);
    }
}
