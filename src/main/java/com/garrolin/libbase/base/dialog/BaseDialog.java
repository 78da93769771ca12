package com.garrolin.libbase.base.dialog;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Base for the popups. The content is getLayoutId; once it is inflated, the views are bound and
 * the setup hooks run in the order BaseActivity uses. Where a popup shows is set when it is shown.
 */
public abstract class BaseDialog extends BasePopupView {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @LayoutRes
    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected void initListeners() {}
    protected void initData() {}

    @Override
    protected int getImplLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
    }
}
