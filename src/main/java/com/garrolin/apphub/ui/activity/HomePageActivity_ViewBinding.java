/*
 * Finds each annotated view of HomePageActivity under the given root, casts it to the field's
 * type, stores it, and wires five views to the activity's onClick. The one-argument constructor
 * searches from the window's decor view, so the layout must already be set. A missing view or a
 * wrong type makes the lookup throw with the quoted field description. unbind clears the fields
 * and the click listeners and may run only once.
 */
package com.garrolin.apphub.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.garrolin.apphub.R;
import com.garrolin.apphub.component.HomePageView;
import com.garrolin.apphub.component.header.HomePageHeader;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners after the
   * activity's fields are cleared.
   */
  private View viewIvBack;

  private View viewIvOption;

  private View viewIvBackDark;

  private View viewIvAdd;

  private View viewLlBar;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'ivOption' and method 'onClick'");
    target.ivOption = Utils.castView(view, R.id.iv_option, "field 'ivOption'", ImageView.class);
    viewIvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are looked up and cast in one call.
    target.rlBarTrans = Utils.findRequiredViewAsType(source, R.id.rl_bar_trans, "field 'rlBarTrans'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_dark, "field 'ivBackDark' and method 'onClick'");
    target.ivBackDark = Utils.castView(view, R.id.iv_back_dark, "field 'ivBackDark'", ImageView.class);
    viewIvBackDark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", HomePageHeader.class);
    target.rlBarInfo = Utils.findRequiredViewAsType(source, R.id.rl_bar_info, "field 'rlBarInfo'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'llTab'", RelativeLayout.class);
    target.rlTabBar = Utils.findRequiredViewAsType(source, R.id.rl_tab_bar, "field 'rlTabBar'", RelativeLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.viewHomePage = Utils.findRequiredViewAsType(source, R.id.viewHomePage, "field 'viewHomePage'", HomePageView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.mFreshView = Utils.findRequiredViewAsType(source, R.id.mFreshView, "field 'mFreshView'", MyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_bar is bound only for its click; the activity has no field for it, so this class holds
    // the only reference.
    view = Utils.findRequiredView(source, R.id.ll_bar, "method 'onClick'");
    viewLlBar = view;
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
    HomePageActivity target = this.target;
    // A second call fails here instead of reaching the already-cleared listener views below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first sends any later unbind down the failing path.
    this.target = null;

    target.ivBack = null;
    target.ivOption = null;
    target.rlBarTrans = null;
    target.ivBackDark = null;
    target.viewBar = null;
    target.rlBarInfo = null;
    target.llTab = null;
    target.rlTabBar = null;
    target.rlBar = null;
    target.viewHomePage = null;
    target.tab = null;
    target.tabBar = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.coordinator = null;
    target.mFreshView = null;
    target.ivAdd = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which each
    // hold the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewIvBackDark.setOnClickListener(null);
    viewIvBackDark = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewLlBar.setOnClickListener(null);
    viewLlBar = null;
  }
}
