/*
 * Butter Knife binding for NumThumb: the constructor finds the two required child views in the
 * source view and stores them in the target's fields, and unbind clears them.
 */
package com.garrolin.appread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NumThumb_ViewBinding implements Unbinder {
  private NumThumb target;

  @UiThread
  public NumThumb_ViewBinding(NumThumb target) {
    this(target, target);
  }

  @UiThread
  public NumThumb_ViewBinding(NumThumb target, View source) {
    this.target = target;

    // A missing view or one of another type fails here, and the message names the field.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumThumb target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.rlContent = null;
  }
}
