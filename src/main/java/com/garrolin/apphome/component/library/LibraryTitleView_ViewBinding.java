/*
 * Connects LibraryTitleView's annotated fields to views in its layout by resource id. It also
 * routes clicks on the list icon to the target's onClick. The constructor looks up every view and
 * fails at once if a required one is missing or has the wrong type. unbind reverses this: it
 * clears each field and removes the click listener, and a second call is rejected.
 */
package com.garrolin.apphome.component.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;

public class LibraryTitleView_ViewBinding implements Unbinder {
  private LibraryTitleView target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View listClickView;

  @UiThread
  public LibraryTitleView_ViewBinding(LibraryTitleView target) {
    this(target, target);
  }

  @UiThread
  public LibraryTitleView_ViewBinding(final LibraryTitleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    View view;
    // Looked up once and used both as the ivList field and as the click source, so the description
    // names both bindings.
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'onClick'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    listClickView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding one to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tvSec'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryTitleView target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvMore = null;
    target.llMore = null;
    target.ivList = null;
    target.tvTitle = null;
    target.llDiscount = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
    target.tvSetting = null;

    // Removing the listener drops the anonymous listener's reference to the target view.
    listClickView.setOnClickListener(null);
    listClickView = null;
  }
}
