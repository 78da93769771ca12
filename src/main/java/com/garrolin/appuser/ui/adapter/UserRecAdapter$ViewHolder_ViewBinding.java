/*
 * Binds and unbinds the three views of a recommendation row for UserRecAdapter.ViewHolder. The
 * constructor finds each view by id in the row and writes it into the holder's fields, failing if
 * one is missing or has the wrong type. unbind clears those fields, so it must come after binding
 * and run only once.
 */
package com.garrolin.appuser.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;

public class UserRecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserRecAdapter.ViewHolder target;

  @UiThread
  public UserRecAdapter$ViewHolder_ViewBinding(UserRecAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivRec = Utils.findRequiredViewAsType(source, R.id.iv_rec, "field 'ivRec'", ImageView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvRec = Utils.findRequiredViewAsType(source, R.id.tv_rec, "field 'tvRec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRec = null;
    target.ivDot = null;
    target.tvRec = null;
  }
}
