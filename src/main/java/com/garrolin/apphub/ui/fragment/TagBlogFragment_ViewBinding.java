/*
 * Connects TagBlogFragment's list and state view fields to the layout by id. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.garrolin.apphub.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphub.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.common.StateView;

public class TagBlogFragment_ViewBinding implements Unbinder {
  private TagBlogFragment target;

  @UiThread
  public TagBlogFragment_ViewBinding(TagBlogFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view is of
    // another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", MyRecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagBlogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.stateView = null;
  }
}
