/*
 * Bottom dialog that offers to buy a single comic chapter. The constructor stores the chapter,
 * account, auto-unlock flag, theme flag and callback; initData fills the views from them, and
 * getLayoutId picks the layout. A tap on subscribe hands the chapter and the auto-unlock choice to
 * OnBatchClickListener and closes the dialog. A tap on batch does the same for a logged-in user,
 * the user view opens a member web page through ARouter, and the auto view flips the auto-unlock
 * choice.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import app.state.UserSession;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.user.UserAccount;
import calc.FormatUtils;

/**
 * 单章漫画购买弹窗
 */
public class SingleMangaDialog extends BaseBottomDialog {

  @BindView(R2.id.tv_info)
  TextView tvInfo;
  @BindView(R2.id.tv_auto)
  TextView tvAuto;
  @BindView(R2.id.tv_subscribe)
  TextView tvSubscribe;
  @BindView(R2.id.tv_batch)
  TextView tvBatch;
  @BindView(R2.id.tv_time)
  TextView tvTime;
  @BindView(R2.id.tv_user)
  TextView tvUser;
  @BindView(R2.id.tv_chapter)
  TextView tvChapter;

  private UserAccount userAccount;
  private Chapter chapter;
  /**
   * autoEnabled is only the starting value from the caller; after that, taps on tvAuto flip it,
   * and tvAuto's selected state is what a single purchase reports.
   */
  private boolean autoEnabled, yellowTheme;
  private OnBatchClickListener batchListener;

  public SingleMangaDialog(
      @NonNull Context context,
      Chapter chapter,
      UserAccount userAccount,
      boolean autoEnabled,
      boolean yellowTheme,
      OnBatchClickListener listener) {
    super(context);
    this.chapter = chapter;
    this.userAccount = userAccount;
    this.autoEnabled = autoEnabled;
    this.yellowTheme = yellowTheme;
    this.batchListener = listener;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initData() {
    tvChapter.setText(chapter.getChapterName());
    if (userAccount != null) {
      // Cost is FormatUtils.multiply of the chapter price and the account discount parsed from its
      // string form. A total below that cost switches the label to the insufficient-balance
      // wording, and a discount string that is not a number makes parseDouble throw
      // NumberFormatException.
      if (userAccount.getTotal() < FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(userAccount.getDiscount()))) {
        tvSubscribe.setText("余额不足：" + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(userAccount.getDiscount())) + "书币");
      } else {
        tvSubscribe.setText("订阅本话：" + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(userAccount.getDiscount())) + "书币");
      }
    } else {
      tvSubscribe.setText("订阅本话：" + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(userAccount.getDiscount())) + "书币");
    }
    tvAuto.setSelected(autoEnabled);
    // Stamps the current time in 24-hour HH:mm form, for example 14:05.
    tvTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm"));
    if (userAccount != null) {
      tvUser.setText(userAccount.getVipLevelName());
    }
  }

  @Override
  public void initListeners() {

  }

  @Override
  public int getLayoutId() {
    // Night style always wins; yellowTheme only chooses yellow over white in day style.
    if (!yellowTheme) {
      return ReadSettingsManager.getInstance().isNightStyle()
          ? R.layout.read_dialog_single_manga_night
          : R.layout.read_dialog_single_manga_white;
    } else {
      return ReadSettingsManager.getInstance().isNightStyle()
          ? R.layout.read_dialog_single_manga_night
          : R.layout.read_dialog_single_manga_yellow;
    }
  }

  @OnClick({R2.id.tv_subscribe, R2.id.tv_batch, R2.id.tv_user, R2.id.tv_auto})
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_subscribe) {
      if (batchListener != null) {
        batchListener.onSingle(chapter, tvAuto.isSelected());
      }
      dismiss();
    } else if (id == R.id.tv_batch) {
      // When the user is not logged in the tap does nothing and the dialog stays open.
      if (UserSession.getInstance().isLogin()) {
        if (batchListener != null) {
          batchListener.onBatch(chapter);
        }
        dismiss();
      }
    } else if (id == R.id.tv_user) {
      ARouter.getInstance()
          .build("/service/web")
          .withString("url", "/member?theme=1")
          .navigation();
    } else if (id == R.id.tv_auto) {
      autoEnabled = !autoEnabled;
      tvAuto.setSelected(autoEnabled);
    }
  }

  public interface OnBatchClickListener {

    /**
     * autoEnabled is the selected state of tvAuto at the moment of the tap, after any toggling in
     * this dialog.
     */
    void onSingle(Chapter chapter, boolean autoEnabled);

    void onBatch(Chapter chapter);
  }
}
