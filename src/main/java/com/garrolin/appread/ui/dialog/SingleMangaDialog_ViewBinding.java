/*
 * Connects SingleMangaDialog's view fields and click handler to its layout, and undoes that on
 * unbind. The constructor finds each required view by id, casts it to TextView and stores it on
 * the dialog. tv_auto, tv_subscribe, tv_batch and tv_user also get a click listener that forwards
 * to the dialog's onClick, and those views are kept here so unbind can detach the listeners.
 * unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.garrolin.appread.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appread.R;

public class SingleMangaDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  private SingleMangaDialog target;

  private View viewTvAuto;

  private View viewTvSubscribe;

  private View viewTvBatch;

  private View viewTvUser;

  @UiThread
  public SingleMangaDialog_ViewBinding(SingleMangaDialog target) {
    this(target, target);
  }

  @UiThread
  public SingleMangaDialog_ViewBinding(final SingleMangaDialog target, View source) {
    this.target = target;

    View view;
    // The description string only names the field in the error raised when the id is missing or
    // the view is not a TextView.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'onClick'");
    target.tvAuto = Utils.castView(view, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    viewTvAuto = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    viewTvSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch, "field 'tvBatch' and method 'onClick'");
    target.tvBatch = Utils.castView(view, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    viewTvBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMangaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.tvAuto = null;
    target.tvSubscribe = null;
    target.tvBatch = null;
    target.tvTime = null;
    target.tvUser = null;
    target.tvChapter = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the dialog.
    viewTvAuto.setOnClickListener(null);
    viewTvAuto = null;
    viewTvSubscribe.setOnClickListener(null);
    viewTvSubscribe = null;
    viewTvBatch.setOnClickListener(null);
    viewTvBatch = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
  }
}
