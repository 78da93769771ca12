/*
 * Connects the share dialog's buttons to its fields and click handler, and detaches them again.
 * The two-argument constructor looks up each required view under the source and stores the four
 * labelled buttons in the dialog's TextView fields. It also keeps every view in a private field
 * and gives each one a debounced listener that forwards to the dialog's onClick. unbind must
 * follow construction and may run only once; it clears the dialog's fields and removes the
 * listeners.
 */
package com.garrolin.apphub.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.libservice.R;

public class ShareCollectionDialog_ViewBinding implements Unbinder {
  private ShareCollectionDialog target;

  private View viewWx;

  private View viewCircle;

  private View viewCancel;

  private View viewQq;

  private View viewZone;

  @UiThread
  public ShareCollectionDialog_ViewBinding(ShareCollectionDialog target) {
    // Uses the target itself as the root the views are searched under.
    this(target, target);
  }

  @UiThread
  public ShareCollectionDialog_ViewBinding(final ShareCollectionDialog target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view fails with a
    // readable message.
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClick'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle, "field 'tvCircle' and method 'onClick'");
    target.tvCircle = Utils.castView(view, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zone, "field 'tvZone' and method 'onClick'");
    target.tvZone = Utils.castView(view, R.id.tv_zone, "field 'tvZone'", TextView.class);
    viewZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QQ button has no field on the dialog, so it is only looked up and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    viewQq = view;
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
    ShareCollectionDialog target = this.target;
    // A second unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWx = null;
    target.tvCircle = null;
    target.tvZone = null;
    target.tvCancel = null;

    // Removing the listeners drops their references to the dialog, so the dialog is no longer
    // reachable through these views.
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewZone.setOnClickListener(null);
    viewZone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
  }
}
