/*
 * Connects CommunityFragment's view fields to views in its inflated layout, and sends taps on the
 * add button to its onClick. The constructor looks up each view by id and fails with the quoted
 * field description if a view is missing or has the wrong type. unbind later clears every field
 * and the click listener. The add button is kept in viewIvAdd so that unbind can detach its
 * listener.
 */
package com.garrolin.apphub.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.apphub.R;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as already cleared.
   */
  private CommunityFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewIvAdd;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    target.tabCommunity = Utils.findRequiredViewAsType(source, R.id.tab_community, "field 'tabCommunity'", MagicIndicator.class);
    target.vpCommunity = Utils.findRequiredViewAsType(source, R.id.vp_community, "field 'vpCommunity'", ViewPager.class);
    // The button is looked up as a plain view first, so the same instance can be cast for the
    // field and also kept for the listener.
    View view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener ignores further taps until the current one has been handled, then
    // calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFreshView = Utils.findRequiredViewAsType(source, R.id.mFreshView, "field 'mFreshView'", MyRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCommunity = null;
    target.vpCommunity = null;
    target.ivAdd = null;
    target.mFreshView = null;
    target.stateView = null;
    target.llContent = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
