/*
 * Connects the withdraw history holder's fields to the views of an item layout and later
 * disconnects them. The constructor looks up each view by id and stores it in the holder, and
 * unbind nulls the same fields. The two steps are meant to run once each, in that order.
 */
package com.garrolin.appuser.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;

public class WithdrawHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawHistoryAdapter.ViewHolder target;

  @UiThread
  public WithdrawHistoryAdapter$ViewHolder_ViewBinding(WithdrawHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawHistoryAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvTime = null;
    target.tvItem = null;
  }
}
