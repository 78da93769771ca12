/*
 * Assigns a BonusUserAdapter.ViewHolder's five view fields from the row view passed in, and nulls
 * them again on unbind. findRequiredViewAsType throws when an id is missing or its view has the
 * wrong type; the quoted field name identifies which binding failed.
 */
package com.garrolin.appmsg.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appmsg.R;
import com.garrolin.libservice.component.user.HeaderView;

public class BonusUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BonusUserAdapter.ViewHolder holder;

  @UiThread
  public BonusUserAdapter$ViewHolder_ViewBinding(BonusUserAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    holder.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeaderView.class);
    holder.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    holder.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so its views can still be
    // cleared. A second call finds null and throws instead of silently doing nothing.
    BonusUserAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivTop = null;
    holder.ivHead = null;
    holder.tvBonus = null;
    holder.tvCount = null;
    holder.tvName = null;
  }
}
