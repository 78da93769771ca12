package com.garrolin.libbase.base.interfaces;

/**
 * The lifecycle a screen forwards to its presenter.
 */
public interface IBasePresenter {
    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();
}
