/*
 * Connects MemberActivity to its layout: it looks up each bound view by id, stores it in the
 * activity's fields, and routes clicks on tv_rule, rl_wx, rl_ali and tv_charge into
 * MemberActivity.onClick. It keeps its own references to those four views so that unbind can
 * detach their listeners and clear the activity's fields. unbind may run only once per binding.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appuser.R;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.user.HeaderView;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View viewTvRule;

  private View viewRlWx;

  private View viewRlAli;

  private View viewTvCharge;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing one of these views fails at bind time rather than later.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, so rapid repeat taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
    // The payment rows and the charge button are bound for clicks only, so the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    viewRlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'onClick'");
    viewRlAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    viewTvCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvState = null;
    target.tvRule = null;
    target.ivWx = null;
    target.ivAli = null;
    target.rvList = null;

    // Removing the listeners releases their hold on target, so the views no longer keep the
    // activity reachable after unbind.
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewRlWx.setOnClickListener(null);
    viewRlWx = null;
    viewRlAli.setOnClickListener(null);
    viewRlAli = null;
    viewTvCharge.setOnClickListener(null);
    viewTvCharge = null;
  }
}
