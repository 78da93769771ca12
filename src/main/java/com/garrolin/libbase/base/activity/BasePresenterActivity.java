/*
 * Adds a presenter and a loading popup to the Rx activity base. The presenter is built during
 * initBase, right after the parent setup, and is then driven through onStart, onStop and
 * onDestroy. Subclasses must implement IBaseView.
 */
package com.garrolin.libbase.base.activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.enums.PopupType;
import com.garrolin.libbase.base.interfaces.IBasePresenter;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.garrolin.libbase.component.LoadingDialog;
import com.garrolin.libbase.util.TypeUtil;

public abstract class BasePresenterActivity<P extends IBasePresenter> extends BaseRxActivity {
    private P presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initBase() {
        super.initBase();
        // Without IBaseView, onCreate fails with an IllegalStateException before initViews runs.
        if (this instanceof IBaseView) {

            // TypeUtil builds the presenter from this class, type index 0 and this activity, and
            // the unchecked cast assumes the result is a P.
            presenter = (P) TypeUtil.newTypeInstance(getClass(), 0, this);
            presenter.onCreate();

        } else throw new IllegalStateException("没有实现IView接口！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the presenter is destroyed once the activity has left
        // ActivityStack and EventBus.
        presenter.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    public final P getPresenter() {
        return presenter;
    }

    /**
     * Only the most recently shown dialog is tracked, and it is dismissed only while it is
     * showing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Each call builds a new dialog and replaces the stored reference; the popup is destroyed on
     * dismiss and can also be dismissed by touching outside it.
     */
    public void showLoading() {
        loadingDialog = new LoadingDialog(this);
        new XPopup.Builder(this)
                .popupType(PopupType.Center)
                .customAnimator(new EmptyAnimator(loadingDialog))
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(false)
                .asCustom(loadingDialog)
                .show();
    }

}
