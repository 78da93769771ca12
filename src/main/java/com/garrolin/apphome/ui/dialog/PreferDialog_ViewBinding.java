/*
 * Wires PreferDialog's views for ButterKnife. The constructor looks up each required view under
 * the source, casts it into the dialog's fields, and installs debouncing click listeners that
 * forward to PreferDialog.onClick for the two tabs, confirm, rl_content and ll_content. Views that
 * carry listeners are also kept here so unbind can detach them. unbind clears target fields and
 * listeners and can run only once; a second call throws.
 */
package com.garrolin.apphome.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;

public class PreferDialog_ViewBinding implements Unbinder {
  private PreferDialog target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View llBoyView;

  private View llGirlView;

  private View tvConfirmView;

  private View rlContentView;

  private View llContentView;

  @UiThread
  public PreferDialog_ViewBinding(final PreferDialog target) {
    // The dialog itself serves as the root searched for views.
    this(target, target);
  }

  @UiThread
  public PreferDialog_ViewBinding(final PreferDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    View view;
    // The ll_boy id fills the field named rlBoy, and the same view also carries the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'rlBoy' and method 'onClick'");
    target.rlBoy = Utils.castView(view, R.id.ll_boy, "field 'rlBoy'", RelativeLayout.class);
    llBoyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the clicked view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'rlGirl' and method 'onClick'");
    target.rlGirl = Utils.castView(view, R.id.ll_girl, "field 'rlGirl'", RelativeLayout.class);
    llGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
    target.rvAge = Utils.findRequiredViewAsType(source, R.id.rv_age, "field 'rvAge'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_content and ll_content have no fields; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClick'");
    llContentView = view;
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
    PreferDialog target = this.target;
    // target is cleared before anything else, so a second call finds null and throws instead of
    // nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to these views after unbind.
    target.tvBoy = null;
    target.tvGirl = null;
    target.rlBoy = null;
    target.rlGirl = null;
    target.rvList = null;
    target.rvAge = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the dialog.
    llBoyView.setOnClickListener(null);
    llBoyView = null;
    llGirlView.setOnClickListener(null);
    llGirlView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
