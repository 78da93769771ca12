/*
 * Binds the views of a SortFragment. The constructor looks up six typed views and one plain View
 * by id in source and stores them in the target's fields. unbind drops the target reference and
 * then sets each of those fields back to null.
 */
package com.garrolin.apphome.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;
import com.garrolin.apphome.component.header.SortHeader;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  @UiThread
  public SortFragment_ViewBinding(SortFragment target, View source) {
    this.target = target;

    target.rvTab = Utils.f(source, R.id.rv_tab, "field 'rvTab'", MyRecyclerView.class);
    target.rvParams = Utils.f(source, R.id.rv_params, "field 'rvParams'", MyRecyclerView.class);
    target.headerSort = Utils.f(source, R.id.headerSort, "field 'headerSort'", SortHeader.class);
    target.rvList = Utils.f(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
    target.mFreshView = Utils.f(source, R.id.mFreshView, "field 'mFreshView'", MyRefreshLayout.class);
    target.stateView = Utils.f(source, R.id.stateView, "field 'stateView'", StateView.class);
    // mLine is looked up as a plain View with no type cast.
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.rvParams = null;
    target.headerSort = null;
    target.rvList = null;
    target.mFreshView = null;
    target.stateView = null;
    target.mLine = null;
  }
}
