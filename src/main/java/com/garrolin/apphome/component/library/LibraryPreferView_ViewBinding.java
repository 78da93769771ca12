/*
 * Binds LibraryPreferView's rlPrefer field to the rl_prefer view found in a source view and clears
 * it on unbind; the one-argument constructor uses the target itself as the source.
 */
package com.garrolin.apphome.component.library;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;

public class LibraryPreferView_ViewBinding implements Unbinder {
  private LibraryPreferView target;

  @UiThread
  public LibraryPreferView_ViewBinding(LibraryPreferView target) {
    this(target, target);
  }

  @UiThread
  public LibraryPreferView_ViewBinding(LibraryPreferView target, View source) {
    this.target = target;

    target.rlPrefer = Utils.findRequiredViewAsType(source, R.id.rl_prefer, "field 'rlPrefer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryPreferView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPrefer = null;
  }
}
