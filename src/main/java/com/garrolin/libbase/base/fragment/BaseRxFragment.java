package com.garrolin.libbase.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.garrolin.libbase.util.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for fragments. It inflates getLayoutId and runs the setup hooks in a fixed order once the
 * view is created, as BaseActivity does in onCreate.
 */
public abstract class BaseRxFragment extends RxFragment {
    /** 分页页码，从1开始 */
    protected int page = 1;
    /** 夜间模式，在initBase中读取 */
    protected boolean isNight;

    @LayoutRes
    protected abstract int getLayoutId();
    protected void initViews() {}
    protected void initListeners() {}
    protected void initData() {}
    protected boolean needsEventBus() {return false;}

    /**
     * When false, initImmersionBar is skipped and the status bar is left as it is.
     */
    protected boolean isImmersive() {return true;}
    protected void initImmersionBar() {}

    protected void handleEvent(Event event) {}

    /**
     * Delivered on the main thread. Null events are ignored before reaching handleEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as BaseActivity; the status bar is styled once the views are bound.
        initBase();
        if (isImmersive()) initImmersionBar();
        initViews();
        initListeners();
        initData();
    }

    @CallSuper
    protected void initBase() {
        ButterKnife.bind(this, requireView());
        ARouter.getInstance().inject(this);
        isNight = Hawk.get("modeNight", false);
        // Registered with the view, so a view created again registers once more only after
        // onDestroyView has unregistered.
        if (needsEventBus()) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needsEventBus()) EventBus.getDefault().unregister(this);
    }
}
