/*
 * Binds PreferActivity's list views, labels and rows from a root view, and sends clicks on the
 * confirm button and the two gender rows to the activity's one onClick, which tells them apart by
 * view id. The constructor writes each view into the activity's fields and keeps its own reference
 * to each clickable view. unbind uses those references to detach the listeners, so it can only run
 * after the constructor, and only once.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;

public class PreferActivity_ViewBinding implements Unbinder {
  private PreferActivity target;

  private View tvConfirmView;

  private View rlBoyView;

  private View rlGirlView;

  @UiThread
  public PreferActivity_ViewBinding(PreferActivity target) {
    // Searches the whole window's decor view, so this works only after the activity's content view
    // is set; before that, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferActivity_ViewBinding(final PreferActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvAge = Utils.findRequiredViewAsType(source, R.id.rv_age, "field 'rvAge'", MyRecyclerView.class);
    // The view is looked up uncast and then cast, because the listener and unbind need the plain
    // View as well as the typed activity field.
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener ignores a click that comes while one it already handled is still
    // waiting to reset, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    // castView throws if the view under this id is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'rlBoy' and method 'onClick'");
    target.rlBoy = Utils.castView(view, R.id.ll_boy, "field 'rlBoy'", RelativeLayout.class);
    rlBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'rlGirl' and method 'onClick'");
    target.rlGirl = Utils.castView(view, R.id.ll_girl, "field 'rlGirl'", RelativeLayout.class);
    rlGirlView = view;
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
    PreferActivity target = this.target;
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is set to null; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rvAge = null;
    target.tvConfirm = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.rlBoy = null;
    target.rlGirl = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlBoyView.setOnClickListener(null);
    rlBoyView = null;
    rlGirlView.setOnClickListener(null);
    rlGirlView = null;
  }
}
