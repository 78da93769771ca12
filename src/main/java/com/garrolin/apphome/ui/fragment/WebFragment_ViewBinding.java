/*
 * Binds two WebFragment views by id when constructed and clears those fields on unbind, which may
 * be called only once.
 */
package com.garrolin.apphome.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is of
    // another class; the field string names the field in that message.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.home_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mFreshView = Utils.findRequiredViewAsType(source, R.id.home_fresh_layout, "field 'mFreshView'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.mContentLayout = null;
    target.mFreshView = null;
  }
}
