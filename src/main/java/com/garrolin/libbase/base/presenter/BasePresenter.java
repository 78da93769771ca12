package com.garrolin.libbase.base.presenter;

import com.garrolin.libbase.base.interfaces.IBaseModel;
import com.garrolin.libbase.base.interfaces.IBasePresenter;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;

/**
 * A presenter between a screen (the view) and its model. Streams bound with bindToLifecycle end with the screen.
 */
public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel> implements IBasePresenter {
    protected final String TAG = getClass().getSimpleName();
    private final V view;
    private final M model;

    public BasePresenter(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    /**
     * Ends the stream when the screen reaches the lifecycle event matching the one it was bound in.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return ((LifecycleProvider<?>) view).bindToLifecycle();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
