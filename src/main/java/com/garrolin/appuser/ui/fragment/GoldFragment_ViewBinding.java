/*
 * Binds GoldFragment's rvList to the rv_list view and throws if the layout lacks it. unbind clears
 * the field and fails if called a second time.
 */
package com.garrolin.appuser.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;

public class GoldFragment_ViewBinding implements Unbinder {
  private GoldFragment target;

  @UiThread
  public GoldFragment_ViewBinding(GoldFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldFragment target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
