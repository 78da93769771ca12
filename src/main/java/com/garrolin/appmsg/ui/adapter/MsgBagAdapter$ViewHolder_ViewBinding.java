/*
 * Assigns a MsgBagAdapter.ViewHolder's seven view fields from the row view passed in, and nulls
 * them on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is absent or the
 * view is not of the expected class; the quoted field name appears in that error. The constructor
 * runs on the UI thread, as its annotation states.
 */
package com.garrolin.appmsg.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appmsg.R;
import com.garrolin.libservice.component.user.HeaderView;

public class MsgBagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgBagAdapter.ViewHolder holder;

  @UiThread
  public MsgBagAdapter$ViewHolder_ViewBinding(MsgBagAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    holder.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeaderView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    holder.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    holder.rlBag = Utils.findRequiredViewAsType(source, R.id.rl_bag, "field 'rlBag'", RelativeLayout.class);
    holder.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is held in a local before the field is set to null, so the views below can still
    // be cleared. A repeated unbind finds null and throws.
    MsgBagAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvMsgTime = null;
    holder.ivHead = null;
    holder.tvTitle = null;
    holder.tvCall = null;
    holder.tvGet = null;
    holder.rlBag = null;
    holder.llContent = null;
  }
}
