/*
 * Wires AccountFragment's annotated fields to views in its layout and sends clicks on five of them
 * to the fragment's single onClick method. The constructor finds each view by id and stores it
 * into the fragment. It also keeps the clickable views here so unbind can later detach their
 * listeners. unbind undoes all of this and may run only once per binding.
 */
package com.garrolin.appuser.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.garrolin.appuser.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AccountFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View viewCoin;

  private View viewCharge;

  private View viewOrder;

  private View viewConsume;

  private View viewUser;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    View view;
    // tv_coin is both a field and a click source, so it is found once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_coin, "field 'tvCoin' and method 'onClick'");
    target.tvCoin = Utils.castView(view, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    viewCoin = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens a screen only once. Every listener forwards to the same
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onClick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", SuperTextView.class);
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consume, "field 'tvConsume' and method 'onClick'");
    target.tvConsume = Utils.castView(view, R.id.tv_consume, "field 'tvConsume'", SuperTextView.class);
    viewConsume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", SuperTextView.class);
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_vip has no click handler, so it is only found and cast.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.tvBalance = null;
    target.tvCoin = null;
    target.tvCharge = null;
    target.tvOrder = null;
    target.tvConsume = null;
    target.tvUser = null;
    target.tvVip = null;

    // The anonymous listeners capture the fragment, so removing them also drops each view's
    // reference back to it.
    viewCoin.setOnClickListener(null);
    viewCoin = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewConsume.setOnClickListener(null);
    viewConsume = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
  }
}
