/*
 * Binds PublishActivity's two lists, bar view and three clickable views (add book, add tag,
 * publish) found under a root view. All three clicks go to the same target.onClick, which must
 * tell them apart by the clicked view, and each passes through a debouncing listener first. unbind
 * nulls every bound field and detaches the three listeners through the view references kept
 * separately. Calling it twice throws because target is already null.
 */
package com.garrolin.apphub.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.apphub.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.common.BarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View viewIvAddBook;

  private View viewIvAddTag;

  private View viewTvPublish;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // The single-argument form searches the window decor view, so it should run only after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", SwipeRecyclerView.class);
    // One local is reused for each clickable view. Its value is copied to the matching view field
    // before the next lookup replaces it, so unbind can reach all three.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_book, "field 'ivAddBook' and method 'onClick'");
    target.ivAddBook = Utils.castView(view, R.id.iv_add_book, "field 'ivAddBook'", ImageView.class);
    viewIvAddBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_tag, "field 'ivAddTag' and method 'onClick'");
    target.ivAddTag = Utils.castView(view, R.id.iv_add_tag, "field 'ivAddTag'", ImageView.class);
    viewIvAddTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barView = Utils.findRequiredViewAsType(source, R.id.barView, "field 'barView'", BarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // The target is cleared just below, so a repeated unbind stops at this throw rather than
    // dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivAddBook = null;
    target.ivAddTag = null;
    target.rvTag = null;
    target.tvPublish = null;
    target.barView = null;

    viewIvAddBook.setOnClickListener(null);
    viewIvAddBook = null;
    viewIvAddTag.setOnClickListener(null);
    viewIvAddTag = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
