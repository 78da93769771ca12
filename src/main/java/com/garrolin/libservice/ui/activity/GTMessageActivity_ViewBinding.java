/*
 * Looks up the R.id.rl_logo view in the activity's decor view, or in a given source view, and
 * stores it in GTMessageActivity.rlLogo; unbind() clears that field and the stored target.
 */
package com.garrolin.libservice.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.libservice.R;

public class GTMessageActivity_ViewBinding implements Unbinder {
    private GTMessageActivity target;

    @UiThread
    public GTMessageActivity_ViewBinding(GTMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GTMessageActivity_ViewBinding(GTMessageActivity target, View source) {
        this.target = target;
        target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GTMessageActivity target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlLogo = null;
    }
}
