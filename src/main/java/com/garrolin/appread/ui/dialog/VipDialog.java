/*
 * A bottom dialog that offers a horizontal list of charge items and a choice between a wx and an
 * ali payment option, then passes the chosen item and option to a listener when the charge button
 * is tapped. The constructor copies the items and preselects the first one. initViews creates the
 * adapter, and initData, initListeners and setCharges all use it, so they need initViews to have
 * run first. Tapping a list item and tapping a payment option each update the selectedCharge and
 * wxSelected state, which the charge click reads.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.ui.adapter.MemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipDialog extends BaseBottomDialog {
  @BindView(R2.id.tv_rule) TextView tvRule;
  @BindView(R2.id.iv_wx) ImageView ivWx;
  @BindView(R2.id.iv_ali) ImageView ivAli;
  @BindView(R2.id.rv_list) MyRecyclerView rvList;

  private MemberAdapter adapter;
  private OnVipChargeListener chargeListener;

  /**
   * Starts true to match ivWx being marked selected in initViews, so the first charge click
   * reports the wx option unless the user switches.
   */
  private boolean wxSelected = true;
  private List<ChargeItem> charges;
  /**
   * Stays null when the dialog is built with an empty list; the charge click then does nothing.
   */
  private ChargeItem selectedCharge;

  public VipDialog(@NonNull Context context, List<ChargeItem> charges, OnVipChargeListener chargeListener) {
    super(context);
    // The items are copied into a new ArrayList, so later changes to the caller's list do not
    // change what this dialog shows or selects.
    this.charges = new ArrayList<>();
    this.charges.addAll(charges);
    if (!this.charges.isEmpty()) {
      this.selectedCharge = this.charges.get(0);
    }
    this.chargeListener = chargeListener;
  }

  @Override
  public void initViews() {
    ivWx.setSelected(true);
    adapter = new MemberAdapter(getContext());
    rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    rvList.setAdapter(adapter);
  }

  @Override
  public void initData() {
    adapter.setList(this.charges);
  }

  @Override
  public void initListeners() {
    adapter.setOnItemClickListener(this::onItemSelected);
  }

  /**
   * The position comes from the adapter's click callback, so the highlighted index and the stored
   * item always refer to the same entry.
   */
  private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
    this.adapter.setSelectedIndex(position);
    this.selectedCharge = this.adapter.getItem(position);
  }

  @OnClick({R2.id.tv_rule, R2.id.rl_wx, R2.id.rl_ali, R2.id.tv_charge})
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_rule) {
      // Opens the agreement page through the router, passing a relative url as an extra; the
      // dialog stays open.
      ARouter.getInstance().build("/service/web")
              .withString("url", "/notice?pageView=advertVip_agreement")
              .navigation();
    } else if (id == R.id.rl_wx) {
      ivWx.setSelected(true);
      ivAli.setSelected(false);
      wxSelected = true;
    } else if (id == R.id.rl_ali) {
      ivWx.setSelected(false);
      ivAli.setSelected(true);
      wxSelected = false;
    } else if (id == R.id.tv_charge) {
      // With nothing selected or no listener, the tap is ignored, and the dialog is not dismissed
      // in either case.
      if (this.selectedCharge != null && this.chargeListener != null) {
        this.chargeListener.onCharge(this.selectedCharge, wxSelected);
      }
    }
  }

  /**
   * Replaces the list and preselects its first item; an empty list leaves selectedCharge as it
   * was.
   */
  public void setCharges(List<ChargeItem> charges) {
    this.charges = new ArrayList<>();
    this.charges.addAll(charges);
    if (!this.charges.isEmpty()) {
      this.selectedCharge = this.charges.get(0);
    }
    // The adapter is created in initViews, so calling this before the view is set up throws.
    adapter.setList(this.charges);
  }

  @Override
  public int getLayoutId() {
    return R.layout.read_dialog_vip;
  }

  public interface OnVipChargeListener {
    void onCharge(ChargeItem chargeItem, boolean isWx);
  }

}
