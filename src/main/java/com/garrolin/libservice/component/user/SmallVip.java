package com.garrolin.libservice.component.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A member's VIP level as a small badge, for example "V2"; no level, or level "0", hides it.
 */
public class SmallVip extends AppCompatTextView {
    public SmallVip(@NonNull Context context) {
        this(context, null);
    }

    public SmallVip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The badge alone, without the level's name. */
    public void setVipNoText(String vipLevelCode) {
        boolean vip = !TextUtils.isEmpty(vipLevelCode) && !TextUtils.equals(vipLevelCode, "0");
        setVisibility(vip ? VISIBLE : GONE);
        setText("V" + vipLevelCode);
    }
}
