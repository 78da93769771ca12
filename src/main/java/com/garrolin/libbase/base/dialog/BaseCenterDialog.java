package com.garrolin.libbase.base.dialog;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * A dialog in the middle of the screen. The content is getLayoutId; once it is inflated, the views
 * are bound and the setup hooks run in the order BaseActivity uses.
 */
public abstract class BaseCenterDialog extends CenterPopupView {
    /** 确认、取消回调，可为空 */
    protected OnCommonListener commonListener;

    public BaseCenterDialog(@NonNull Context context) {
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

    public interface OnCommonListener {
        void onConfirm();

        void onCancel();
    }
}
