/*
 * Connects a ScrollSubscribeView to its inflated layout. The constructor looks up each annotated
 * view, assigns it to the target's field and routes clicks on six views to target.onClick; unbind
 * reverses this. The per-view fields exist so that unbind can detach those listeners. A lookup
 * throws if an id is missing or has the wrong type, so the layout chosen by the page style must
 * contain all of them.
 */
package com.garrolin.appread.component;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appread.R;

public class ScrollSubscribeView_ViewBinding implements Unbinder {
  private ScrollSubscribeView target;

  private View autoView;

  private View batchView;

  private View userView;

  private View rewardView;

  private View buttonView;
  private View subscribeView;

  /**
   * Marked for the main thread because it reads views and sets listeners on them.
   */
  @UiThread
  public ScrollSubscribeView_ViewBinding(ScrollSubscribeView target) {
    // Uses the target view itself as the root to search for ids.
    this(target, target);
  }

  @UiThread
  public ScrollSubscribeView_ViewBinding(final ScrollSubscribeView target, View source) {
    this.target = target;

    // Views without click handling are looked up and typed in one call.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    View view;
    // The assignment inside the call lets the same looked-up view be cast into the field and then
    // kept for its listener.
    target.tvAuto = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'onClick'"), R.id.tv_auto, "field 'tvAuto'", TextView.class);
    autoView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.tvBatch = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_batch, "field 'tvBatch' and method 'onClick'"), R.id.tv_batch, "field 'tvBatch'", TextView.class);
    batchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUser = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'"), R.id.tv_user, "field 'tvUser'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.rlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rlMember'", RelativeLayout.class);
    target.rlReward = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_reward, "field 'rlReward' and method 'onClick'"), R.id.rl_reward, "field 'rlReward'", RelativeLayout.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvButton = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'"), R.id.tv_button, "field 'tvButton'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_subscribe has no field on the target; only its click is bound.
    subscribeView = Utils.findRequiredView(source, R.id.rl_subscribe, "method 'onClick'");
    subscribeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollSubscribeView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw  new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvInfo = null;
    target.tvAuto = null;
    target.tvSubscribe = null;
    target.tvBatch = null;
    target.tvTime = null;
    target.tvUser = null;
    target.tvMember = null;
    target.rlMember = null;
    target.rlReward = null;
    target.tvDiscount = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvButton = null;
    // Each listener holds a reference to the target, so removing it keeps the target from staying
    // reachable through the views.
    autoView.setOnClickListener(null);
    autoView = null;
    batchView.setOnClickListener(null);
    batchView = null;
    userView.setOnClickListener(null);
    userView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
