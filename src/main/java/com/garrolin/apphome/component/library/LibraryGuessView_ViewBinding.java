/*
 * Connects LibraryGuessView's title and content fields to views in its layout, and clears them
 * again on unbind.
 */
package com.garrolin.apphome.component.library;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;

public class LibraryGuessView_ViewBinding implements Unbinder {
  private LibraryGuessView target;

  @UiThread
  public LibraryGuessView_ViewBinding(LibraryGuessView target) {
    // The view itself is used as the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public LibraryGuessView_ViewBinding(LibraryGuessView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", LibraryTitleView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryGuessView target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.llContent = null;
  }
}
