/*
 * Binds RewardDialog's views: it finds tvCount and ivClose by id and attaches debounced click
 * listeners to the close and more views, and both listeners forward to RewardDialog.onClick.
 * unbind reverses this exactly once, clearing the target's fields and detaching the listeners; a
 * second call throws.
 */
package com.garrolin.libservice.component.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.libservice.R;

public class RewardDialog_ViewBinding implements Unbinder {
  private RewardDialog target;

  private View ivCloseView;

  private View tvMoreView;

  @UiThread
  public RewardDialog_ViewBinding(RewardDialog target) {
    this(target, target);
  }

  @UiThread
  public RewardDialog_ViewBinding(final RewardDialog target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    View view;
    // findRequiredView throws with the given description when the id is missing, so a layout
    // without iv_close or tv_more fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    // tv_more has no field on the target. The view is kept here only so unbind can remove its
    // listener.
    tvMoreView = view;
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
    RewardDialog target = this.target;
    // Nulling target first makes a second unbind fail here rather than detaching the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
