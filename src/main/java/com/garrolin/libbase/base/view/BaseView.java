package com.garrolin.libbase.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * Base for compound views. The layout is inflated and bound in the constructor; initViews and
 * initData run on the first attach, after a subclass constructor has stored its arguments.
 */
public abstract class BaseView extends FrameLayout {
    private boolean initialized;

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    @LayoutRes
    protected abstract int getLayoutId();
    protected void initViews() {}
    protected void initData() {}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once only: a view that is removed and added again keeps its state.
        if (!initialized) {
            initialized = true;
            initViews();
            initData();
        }
    }
}
