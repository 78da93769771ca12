/*
 * Looks up the tab indicator and the pager in the activity's view tree and stores them in its
 * fields, and nulls them again in unbind. The one-argument constructor searches from the window's
 * decor view, so the content view must already be set. A missing or wrongly typed view makes the
 * lookup throw.
 */
package com.garrolin.apphub.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphub.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommunityFollowActivity_ViewBinding implements Unbinder {
  private CommunityFollowActivity activity;

  @UiThread
  public CommunityFollowActivity_ViewBinding(CommunityFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityFollowActivity_ViewBinding(CommunityFollowActivity activity, View source) {
    this.activity = activity;
    activity.tabFollow = Utils.findRequiredViewAsType(source, R.id.tabFollow, "field 'tabFollow'", MagicIndicator.class);
    activity.vpFollow = Utils.findRequiredViewAsType(source, R.id.vpFollow, "field 'vpFollow'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFollowActivity activity = this.activity;
    // A second unbind finds the reference already cleared and fails here.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.tabFollow = null;
    activity.vpFollow = null;
  }
}
