/*
 * Connects VipDialog's fields and click handling to its layout. The constructor looks up each
 * required view by id, casts the ones that have fields and stores them on the dialog. It gives
 * four views a debouncing click listener that forwards to the dialog's onClick. It keeps those
 * four views so unbind can remove their listeners and clear every field, and a binding can only be
 * unbound once.
 */
package com.garrolin.appread.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appread.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;

public class VipDialog_ViewBinding implements Unbinder {
  private VipDialog target;

  /**
   * These four fields keep the clickable views only so unbind can detach their listeners.
   */
  private View view7039;

  private View view6679;

  private View view6608;

  private View view6912;

  @UiThread
  public VipDialog_ViewBinding(VipDialog target) {
    this(target, target);
  }

  @UiThread
  public VipDialog_ViewBinding(final VipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    view7039 = view;
    // The debouncing listener filters rapid repeated taps before calling doClick, so a double tap
    // on a button does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
    // The two payment rows have no field on the dialog; they are looked up only so their clicks
    // reach onClick.
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    view6679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'onClick'");
    view6608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    view6912 = view;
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
    VipDialog target = this.target;
    // target doubles as the "already unbound" flag: it is nulled right after the check, so a
    // second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvRule = null;
    target.ivWx = null;
    target.ivAli = null;
    target.rvList = null;

    // Removing the listeners drops the anonymous classes' reference to the dialog held by the
    // views.
    view7039.setOnClickListener(null);
    view7039 = null;
    view6679.setOnClickListener(null);
    view6679 = null;
    view6608.setOnClickListener(null);
    view6608 = null;
    view6912.setOnClickListener(null);
    view6912 = null;
  }
}
