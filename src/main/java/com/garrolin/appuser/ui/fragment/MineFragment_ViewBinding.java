/*
 * Connects MineFragment's fields to the views of its layout and sends every click on the listed
 * views to the fragment's single onClick method. The constructor runs first and finds each
 * required view by id. It casts the ones with fields into the fragment and sets a debouncing
 * listener on each clickable view. Those views are also kept in this object, so unbind can later
 * clear the fragment's fields and detach every listener. unbind undoes the constructor and throws
 * if run twice.
 */
package com.garrolin.appuser.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.garrolin.appuser.R;
import com.garrolin.libbase.widget.MyRelativeLayout;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.component.user.LevelView;
import com.garrolin.libservice.component.user.YearView;
import com.youth.banner.Banner;

/**
 * One instance belongs to one fragment and one inflated layout; it cannot be rebound after unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to reject repeated calls.
   */
  private MineFragment target;

  /**
   * Holds each view that received a click listener, including those the fragment has no field for,
   * so unbind can detach them without looking them up again.
   */
  private View viewLevel;

  private View viewYear;

  private View viewName;

  private View viewSuggest;

  private View viewSafe;

  private View viewSetting;

  private View viewMsg;

  private View viewEdit;

  private View viewMode;

  private View viewBannerClose;

  private View viewAccount;

  private View viewExchange;

  private View viewCoin;

  private View viewCoupon;

  private View viewRecord;

  private View viewPrefer;

  private View viewGrow;

  private View viewAbout;

  private View viewRec;

  private View viewMonth;

  /**
   * Any id below that is missing from source makes the constructor throw with the field or method
   * name in the message, so a layout change that drops a view fails here and not later.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Views that only display data are found and cast in one step, with no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeaderView.class);
    View view;
    // Clickable views with a field are found first, cast into the fragment, kept here and then
    // given a listener, all through the same local variable.
    view = Utils.findRequiredView(source, R.id.levelView, "field 'levelView' and method 'onClick'");
    target.levelView = Utils.castView(view, R.id.levelView, "field 'levelView'", LevelView.class);
    viewLevel = view;
    // Every listener here calls target.onClick with the clicked view, so the fragment must branch
    // on the view id to know what was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like levelView, yearView needs a listener and the matching entry in unbind.
    view = Utils.findRequiredView(source, R.id.yearView, "field 'yearView' and method 'onClick'");
    target.yearView = Utils.castView(view, R.id.yearView, "field 'yearView'", YearView.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name text is clickable as well as displayed, so it follows the same path as the two
    // views above.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These balance and unit texts are display-only here; clicks on that area come through the
    // ll_coin and ll_coupon containers bound further down.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCoinUnit = Utils.findRequiredViewAsType(source, R.id.tv_coin_unit, "field 'tvCoinUnit'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvRec = Utils.findRequiredViewAsType(source, R.id.tv_rec, "field 'tvRec'", TextView.class);
    target.tvCouponUnit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_unit, "field 'tvCouponUnit'", TextView.class);
    // llContent is a plain layout reference with no click handling.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The suggest, safe and setting rows below each keep a field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onClick'");
    target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    viewSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safe, "field 'tvSafe' and method 'onClick'");
    target.tvSafe = Utils.castView(view, R.id.tv_safe, "field 'tvSafe'", TextView.class);
    viewSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout, background image and message badge views only receive references; any
    // behaviour on them is set up by the fragment.
    target.mFreshView = Utils.findRequiredViewAsType(source, R.id.mFreshView, "field 'mFreshView'", MyRefreshLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivMessageMore = Utils.findRequiredViewAsType(source, R.id.iv_message_more, "field 'ivMessageMore'", ImageView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.rlMessageNum = Utils.findRequiredViewAsType(source, R.id.rl_message_num, "field 'rlMessageNum'", RelativeLayout.class);
    // The whole message row is the click target, while the number badge inside it stays
    // display-only.
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
    target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_edit is the only image in the header that is given a listener.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recommendation list and its banner get no click listener here; the fragment handles
    // their events.
    target.rvRec = Utils.findRequiredViewAsType(source, R.id.rv_rec, "field 'rvRec'", MyRecyclerView.class);
    target.bannerRec = Utils.findRequiredViewAsType(source, R.id.bannerRec, "field 'bannerRec'", Banner.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", MyRelativeLayout.class);
    // iv_mode keeps both a field and a listener, so it needs the same handling in unbind as the
    // earlier clickable views.
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'ivMode' and method 'onClick'");
    target.ivMode = Utils.castView(view, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    viewMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // scContent is a nested scroll container and is bound only as a reference.
    target.scContent = Utils.findRequiredViewAsType(source, R.id.sc_content, "field 'scContent'", NestedScrollView.class);
    // The banner close button is clickable, while the banner containers around it are references
    // only.
    view = Utils.findRequiredView(source, R.id.iv_banner_close, "field 'ivBannerClose' and method 'onClick'");
    target.ivBannerClose = Utils.castView(view, R.id.iv_banner_close, "field 'ivBannerClose'", ImageView.class);
    viewBannerClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    // The ad container and media view are library ad widgets. This binding only stores them;
    // filling them is left to the fragment.
    target.txContainer = Utils.findRequiredViewAsType(source, R.id.tx_container, "field 'txContainer'", NativeAdContainer.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // The field videoBannerTx is bound to the id video_banner, so the two names differ.
    target.videoBannerTx = Utils.findRequiredViewAsType(source, R.id.video_banner, "field 'videoBannerTx'", MediaView.class);
    target.tvAppDown = Utils.findRequiredViewAsType(source, R.id.tv_app_down, "field 'tvAppDown'", TextView.class);
    target.rlMedia = Utils.findRequiredViewAsType(source, R.id.rl_media, "field 'rlMedia'", RelativeLayout.class);
    // llThree is the last display-only reference; the remaining bindings are click-only.
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    // From here on, views are found only to attach a listener and are never cast into the
    // fragment, so the fragment has no field for them. The lookup still throws if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_coin wraps the coin texts bound above, so tapping anywhere in that block reaches onClick
    // with this container's id.
    view = Utils.findRequiredView(source, R.id.ll_coin, "method 'onClick'");
    viewCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_coupon plays the same role for the coupon texts as ll_coin does for the coin texts.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The record, prefer, grow and about rows are click-only entries, each kept in its own field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prefer, "method 'onClick'");
    viewPrefer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grow, "method 'onClick'");
    viewGrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_rec and ll_month are containers whose clicks go to onClick, while their inner tv_rec and
    // tv_month texts were bound above as display-only.
    view = Utils.findRequiredView(source, R.id.ll_rec, "method 'onClick'");
    viewRec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last listener; after the constructor returns, every clickable view is both
    // registered here and wired to onClick.
    view = Utils.findRequiredView(source, R.id.ll_month, "method 'onClick'");
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This must run while the views still exist; the listener fields are dereferenced without null
   * checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call, so a teardown path must unbind each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a failure later in this method still leaves
    // the binding marked as cleared.
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no references to views of a
    // destroyed layout.
    target.ivHead = null;
    target.levelView = null;
    target.yearView = null;
    target.tvName = null;
    target.tvCoin = null;
    target.tvCoinUnit = null;
    target.tvCoupon = null;
    target.tvMonth = null;
    target.tvRec = null;
    target.tvCouponUnit = null;
    target.llContent = null;
    target.tvSuggest = null;
    target.tvSafe = null;
    target.tvSetting = null;
    target.mFreshView = null;
    target.ivBg = null;
    target.ivMessageMore = null;
    target.tvMsgNum = null;
    target.rlMessageNum = null;
    target.rlMsg = null;
    target.ivEdit = null;
    target.rvRec = null;
    target.bannerRec = null;
    target.rlBanner = null;
    target.ivMode = null;
    target.llMine = null;
    target.tvId = null;
    target.scContent = null;
    target.ivBannerClose = null;
    target.flBanner = null;
    target.rlAd = null;
    target.txContainer = null;
    target.ivBanner = null;
    target.videoBannerTx = null;
    target.tvAppDown = null;
    target.rlMedia = null;
    target.llThree = null;

    // The anonymous listeners capture the fragment. Removing them breaks the link from each view
    // back to it, and nulling the field releases the view from this object.
    viewLevel.setOnClickListener(null);
    viewLevel = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewSuggest.setOnClickListener(null);
    viewSuggest = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewMode.setOnClickListener(null);
    viewMode = null;
    viewBannerClose.setOnClickListener(null);
    viewBannerClose = null;
    // The click-only views are detached the same way, even though the fragment never had fields
    // for them.
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewCoin.setOnClickListener(null);
    viewCoin = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewPrefer.setOnClickListener(null);
    viewPrefer = null;
    viewGrow.setOnClickListener(null);
    viewGrow = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewRec.setOnClickListener(null);
    viewRec = null;
    viewMonth.setOnClickListener(null);
    // After this line, neither this object nor the fragment holds any view from the bound layout.
    viewMonth = null;
  }
}
