/*
 * Binds NewCollectionActivity's list, bar view and publish text to views found under a root view.
 * Publish clicks pass through a debouncing listener and then go to the activity's onClick. unbind
 * clears those fields, detaches the click listener and nulls the stored target, so a second unbind
 * throws and the binding can be used only once.
 */
package com.garrolin.apphub.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.apphub.R;
import com.garrolin.libservice.component.common.BarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewCollectionActivity_ViewBinding implements Unbinder {
  private NewCollectionActivity target;

  private View viewTvPublish;

  @UiThread
  public NewCollectionActivity_ViewBinding(NewCollectionActivity target) {
    // Uses the window decor view as the search root, which holds the inflated content once the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCollectionActivity_ViewBinding(final NewCollectionActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", SwipeRecyclerView.class);
    target.barView = Utils.findRequiredViewAsType(source, R.id.barView, "field 'barView'", BarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    // The view is kept here because unbind still needs it after target.tvPublish has been set to
    // null.
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.barView = null;
    target.tvPublish = null;

    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
