/*
 * Looks up WithdrawDetailActivity's step dots, labels, connecting line and balance text from a
 * root view and stores them in the activity's fields; unbind clears those fields, and it works
 * once. No click listeners are attached, so the target is the only reference kept.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    // Each lookup throws if its id is missing or the view is of another type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    target.dotTwo = Utils.findRequiredViewAsType(source, R.id.dot_two, "field 'dotTwo'", ImageView.class);
    target.dotThree = Utils.findRequiredViewAsType(source, R.id.dot_three, "field 'dotThree'", ImageView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvSubThree = Utils.findRequiredViewAsType(source, R.id.tv_sub_three, "field 'tvSubThree'", TextView.class);
    target.lineTwo = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'lineTwo'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dotTwo = null;
    target.dotThree = null;
    target.llThree = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvSubThree = null;
    target.lineTwo = null;
    target.tvBalance = null;
  }
}
