package com.garrolin.libbase.base.fragment;

import com.garrolin.libbase.base.interfaces.IBasePresenter;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.garrolin.libbase.util.TypeUtil;

/**
 * Creates its presenter reflectively from the first type argument during initBase. onStart and
 * onStop are forwarded to it, and onDestroy when the view is destroyed.
 */
public abstract class BasePresenterFragment<P extends IBasePresenter> extends BaseRxFragment {
    private P presenter;

    @Override
    protected void initBase() {
        super.initBase();
        if (this instanceof IBaseView) {
            presenter = (P) TypeUtil.newTypeInstance(getClass(), 0, this);
            presenter.onCreate();
        } else throw new IllegalStateException("没有实现IView接口！");
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    public final P getPresenter() {
        return presenter;
    }
}
