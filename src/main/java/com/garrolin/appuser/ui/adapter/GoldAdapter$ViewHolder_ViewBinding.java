/*
 * Wires a GoldAdapter.ViewHolder to its layout. The constructor finds tv_value, tv_time and
 * tv_item in the source view, checks that each is a TextView and stores it in the holder. unbind()
 * later nulls those fields and drops the holder reference.
 */
package com.garrolin.appuser.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;

public class GoldAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoldAdapter.ViewHolder holder;

  @UiThread
  public GoldAdapter$ViewHolder_ViewBinding(GoldAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldAdapter.ViewHolder holder = this.holder;
    // The holder reference doubles as the cleared flag, so a second unbind throws rather than
    // repeating.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvValue = null;
    holder.tvTime = null;
    holder.tvItem = null;
  }
}
