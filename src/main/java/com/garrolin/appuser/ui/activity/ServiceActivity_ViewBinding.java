/*
 * Attaches debounced click listeners to the suggest and service buttons, each forwarding to
 * ServiceActivity.onClick. It keeps both views so unbind can remove the listeners. No activity
 * fields are assigned, because the activity declares no bound views.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View suggestView;

  private View serviceView;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception thrown when this id is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.tv_suggest, "method 'onClick'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    serviceView = view;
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
    // unbind works once: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    suggestView.setOnClickListener(null);
    suggestView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
