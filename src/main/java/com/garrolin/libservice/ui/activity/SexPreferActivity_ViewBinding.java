/*
 * Binds SexPreferActivity's three views by id from the decor view or a given source view. Each
 * view is looked up as required, cast to its field type, kept in a private field, and given a
 * DebouncingOnClickListener that forwards to target.onClick. unbind() reverses all of this: it
 * nulls the activity's fields, removes each listener and drops the saved views.
 */
package com.garrolin.libservice.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.libservice.R;

public class SexPreferActivity_ViewBinding implements Unbinder {
    private SexPreferActivity target;

    /**
     * These views are kept only so unbind() can remove their click listeners later.
     */
    private View skipView;
    private View boyView;
    private View girlView;

    @UiThread
    public SexPreferActivity_ViewBinding(SexPreferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SexPreferActivity_ViewBinding(final SexPreferActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id, naming the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        skipView = view;
        // The debouncing listener drops clicks that follow too closely on the previous one; the
        // activity's own ClickIntervalManager check still applies on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onClick'");
        target.llBoy = Utils.castView(view, R.id.ll_boy, "field 'llBoy'", RelativeLayout.class);
        boyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onClick'");
        target.llGirl = Utils.castView(view, R.id.ll_girl, "field 'llGirl'", RelativeLayout.class);
        girlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SexPreferActivity target = this.target;
        // Calling unbind() twice throws, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSkip = null;
        target.llBoy = null;
        target.llGirl = null;

        // Each listener is removed before its view is dropped, so the views stop referencing the
        // activity through the anonymous listeners.
        skipView.setOnClickListener(null);
        skipView = null;
        boyView.setOnClickListener(null);
        boyView = null;
        girlView.setOnClickListener(null);
        girlView = null;
    }
}
