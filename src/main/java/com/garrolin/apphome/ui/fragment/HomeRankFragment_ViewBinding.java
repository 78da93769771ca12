/*
 * Binds HomeRankFragment's tab and viewPager fields to the views with matching ids in the given
 * root view, and clears them on unbind.
 */
package com.garrolin.apphome.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeRankFragment_ViewBinding implements Unbinder {
    private HomeRankFragment target;

    @UiThread
    public HomeRankFragment_ViewBinding(HomeRankFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has another type; the string names
        // the field in that error.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRankFragment target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.viewPager = null;
    }
}
