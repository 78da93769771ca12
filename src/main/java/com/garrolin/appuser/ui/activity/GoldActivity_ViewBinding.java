/*
 * Binds GoldActivity's annotated view fields to the views in its layout and sends clicks on the
 * exchange, gold and withdraw labels to the activity's onClick. The two tab labels are both fields
 * and click targets, so each is looked up once, cast to BoldTextView, and kept for listener
 * removal. Unbind nulls the fields and listeners and refuses a second call.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;
import com.garrolin.libservice.component.common.BarView;
import com.garrolin.libservice.widget.BoldTextView;

public class GoldActivity_ViewBinding implements Unbinder {
  private GoldActivity target;

  private View view6227;

  private View view6126;

  private View view6117;

  @UiThread
  public GoldActivity_ViewBinding(GoldActivity target) {
    // Searches the activity's decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldActivity_ViewBinding(final GoldActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.barView = Utils.findRequiredViewAsType(source, R.id.barView, "field 'barView'", BarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivWithdraw = Utils.findRequiredViewAsType(source, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
    // The withdraw label is found once, used both for the field, after a checked cast to
    // BoldTextView, and for the click listener, then stored in view6227 so unbind can remove that
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", BoldTextView.class);
    view6227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGold'", ImageView.class);
    // The gold label follows the same pattern as the withdraw label: one lookup, a cast for the
    // field, and view6126 kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_gold, "field 'tvGold' and method 'onClick'");
    target.tvGold = Utils.castView(view, R.id.tv_gold, "field 'tvGold'", BoldTextView.class);
    view6126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exchange button is only a click target with no field, so the view is kept in view6117
    // purely for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    view6117 = view;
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
    GoldActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvMoney = null;
    target.barView = null;
    target.viewPager = null;
    target.ivWithdraw = null;
    target.tvWithdraw = null;
    target.ivGold = null;
    target.tvGold = null;

    // Clearing all three listeners lets the label views drop their references to this binding and
    // its activity.
    view6227.setOnClickListener(null);
    view6227 = null;
    view6126.setOnClickListener(null);
    view6126 = null;
    view6117.setOnClickListener(null);
    view6117 = null;
  }
}
