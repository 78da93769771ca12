/*
 * Looks up stateView and rvLibrary by id in the given root view and stores them on the fragment. A
 * missing or wrongly typed view fails at construction. unbind nulls both fields and drops the
 * fragment reference.
 */
package com.garrolin.apphome.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.common.StateView;

public class LibraryChildFragment_ViewBinding implements Unbinder {

  private LibraryChildFragment fragment;


  @UiThread
  public LibraryChildFragment_ViewBinding(LibraryChildFragment target, View source) {
    this.fragment = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'",
        StateView.class);
    target.rvLibrary = Utils.findRequiredViewAsType(source, R.id.rv_library, "field 'rvLibrary'",
        MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryChildFragment fragment = this.fragment;
    // A second unbind finds the reference already null and throws instead of clearing fields
    // again.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    fragment.stateView = null;
    fragment.rvLibrary = null;
  }
}
