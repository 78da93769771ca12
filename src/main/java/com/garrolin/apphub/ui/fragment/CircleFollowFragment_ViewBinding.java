/*
 * Attaches the follow fragment's list, state view and refresh layout fields from its view tree,
 * and clears them on unbind. The constructor fills the three fields through Utils.f, passing each
 * view id and field name. unbind sets them back to null and may run only once.
 */
package com.garrolin.apphub.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphub.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;

public class CircleFollowFragment_ViewBinding implements Unbinder {
  private CircleFollowFragment target;

  @UiThread
  public CircleFollowFragment_ViewBinding(CircleFollowFragment target, View source) {
    this.target = target;

    target.rvList = Utils.f(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
    target.stateView = Utils.f(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.mFreshView = Utils.f(source, R.id.mFreshView, "field 'mFreshView'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFollowFragment target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.stateView = null;
    target.mFreshView = null;
  }
}
