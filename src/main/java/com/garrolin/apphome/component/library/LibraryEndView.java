/*
 * End-of-list view with a text and two line views whose colours switch between day and night
 * resources through setNight. initViews applies the day colours once the views are bound.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.view.BaseView;

public class LibraryEndView extends BaseView {
    @BindView(R2.id.tv_empty)
    TextView tv_empty;
    @BindView(R2.id.line_left)
    View lineLeft;
    @BindView(R2.id.line_right)
    View lineRight;
    @BindView(R2.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and style
     * 0.
     */
    public LibraryEndView(Context context) {
        this(context, null);
    }

    public LibraryEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibraryEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs the bound views, so call it only after initViews. It recolours the background, both
     * lines and the text.
     */
    public void setNight(boolean isNight){
        rlContent.setBackgroundColor(ContextCompat.getColor(getContext(), isNight ? R.color.color_white_night : R.color.color_bg));
        lineLeft.setBackgroundColor(ContextCompat.getColor(getContext(), isNight ? R.color.text_999_night : R.color.text_999));
        lineRight.setBackgroundColor(ContextCompat.getColor(getContext(), isNight ? R.color.text_999_night : R.color.text_999));
        tv_empty.setTextColor(ContextCompat.getColor(getContext(), isNight ? R.color.text_999_night : R.color.text_999));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_end;
    }

    @Override
    protected void initViews() {
        // Day colours are applied at bind time, and callers switch to night by calling
        // setNight(true) afterwards.
        setNight(false);
    }
}
