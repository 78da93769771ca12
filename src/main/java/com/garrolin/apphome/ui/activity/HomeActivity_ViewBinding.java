/*
 * Binds views from a HomeActivity's layout into its fields and sends clicks on five containers to
 * its single onClick, then undoes both in unbind. The constructor looks up each id in the source
 * view through the Utils helpers, which throw when a required id is missing. The four tab labels
 * and the four tab icons are also gathered into index-aligned lists on the activity. The clickable
 * containers are kept in this object's own fields so that unbind can detach their listeners. Build
 * it once after the layout is in place, and call unbind exactly once, because a second call
 * throws.
 */
package com.garrolin.apphome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;
import com.garrolin.libservice.component.wife.LuckyFloating;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  private HomeActivity target;

  /**
   * Each of these five View fields keeps one clickable container only so that unbind can remove
   * its listener; the activity never sees them.
   */
  private View llShelfView;

  private View llLibraryView;

  private View llSortView;

  private View llMineView;

  private View rlWebView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binding against the window's decor view lets ids anywhere in the activity's window be found,
    // so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string only names the field in that error message.
    target.ivShelf = Utils.findRequiredViewAsType(source, R.id.iv_shelf, "field 'ivShelf'", ImageView.class);
    target.ivLibrary = Utils.findRequiredViewAsType(source, R.id.iv_library, "field 'ivLibrary'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.viewFloating = Utils.findRequiredViewAsType(source, R.id.view_floating, "field 'viewFloating'", LuckyFloating.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.line_tab, "field 'viewLine'");
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // The click listeners are DebouncingOnClickListener instances, which ignore further clicks
    // until they re-enable themselves on a later main-thread pass, so a fast double tap reaches
    // onClick once.
    view = Utils.findRequiredView(source, R.id.ll_shelf, "method 'onClick'");
    llShelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five containers share the activity's onClick, which has to tell them apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_library, "method 'onClick'");
    llLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
    llSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_web, "method 'onClick'");
    rlWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of the ids fixes the list index: shelf 0, library 1, sort 2, mine 3. Both lists
    // use the same order, so index i in mTabText matches index i in mTabViews. Required lookups
    // throw instead of returning null, so each list always holds four entries.
    target.mTabText = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_shelf, "field 'mTabText'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_library, "field 'mTabText'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTabText'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTabText'", TextView.class));
    // iv_shelf, iv_library and iv_mine are looked up again here, so the same ImageView objects sit
    // both in the single fields and in this list; iv_sort appears only in the list.
    target.mTabViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_shelf, "field 'mTabViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_library, "field 'mTabViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mTabViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mTabViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled
    // container fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the other fields are, so any later call stops at the guard
    // above.
    this.target = null;

    target.ivShelf = null;
    target.ivLibrary = null;
    target.ivMine = null;
    target.rlRoot = null;
    target.ivDot = null;
    target.viewFloating = null;
    target.llTab = null;
    target.viewLine = null;
    target.tvSign = null;
    target.mTabText = null;
    target.mTabViews = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the activity.
    llShelfView.setOnClickListener(null);
    llShelfView = null;
    llLibraryView.setOnClickListener(null);
    llLibraryView = null;
    llSortView.setOnClickListener(null);
    llSortView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    rlWebView.setOnClickListener(null);
    rlWebView = null;
  }
}
