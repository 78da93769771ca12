package com.garrolin.libservice.component.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's gender as a small mark beside the name: "1" is male, "2" female; any other value hides it.
 */
public class SmallGender extends AppCompatTextView {
    public SmallGender(@NonNull Context context) {
        this(context, null);
    }

    public SmallGender(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGender(String sex) {
        boolean known = TextUtils.equals(sex, "1") || TextUtils.equals(sex, "2");
        setVisibility(known ? VISIBLE : GONE);
        setText(TextUtils.equals(sex, "1") ? "♂" : "♀");
    }
}
