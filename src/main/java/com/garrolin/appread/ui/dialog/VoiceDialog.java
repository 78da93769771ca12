/*
 * A bottom dialog for choosing one of eight voices, reported as index 0 to 7 to a listener, after
 * which the dialog closes. On setup it reads the stored voice index and shows only that voice's
 * indicator image. It also opens the tab group that contains that voice. Two tabs switch between
 * the quality and standard groups without changing the choice. The layout comes from the current
 * page style.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

import java.util.List;

public class VoiceDialog extends BaseBottomDialog {
  @BindView(R2.id.tv_standard) TextView tvStandard;
  @BindView(R2.id.tv_quality) TextView tvQuality;
  @BindView(6379) LinearLayout llQuality;
  @BindView(6392) LinearLayout llStandard;
  /**
   * Order matters: setCurrent shows the image at the stored voice index, so position i in this
   * list must be the indicator for the row that reports index i in onClick.
   */
  @BindViews({6230, 6278, 6270, 6185, 6181, 6264, 6259, 6175}) List<ImageView> selects;

  private OnVoiceListener voiceListener;

  public VoiceDialog(@NonNull Context context, OnVoiceListener voiceListener) {
    super(context);
    this.voiceListener = voiceListener;
  }

  @Override
  public void initViews() {
    // A stored index outside 0 to 7 makes setCurrent's list lookup throw, because only eight
    // indicators are bound.
    setCurrent(ReadSettingsManager.getInstance().getVoiceIndex());
    // the first four voices are listed in the high-quality group
    updateQuality(ReadSettingsManager.getInstance().getVoiceIndex() < 4);
  }

  @Override
  public void initData() {
  }

  @Override
  public void initListeners() {
  }


  @OnClick({R2.id.rl_one, R2.id.rl_two, R2.id.rl_three, R2.id.rl_four, R2.id.rl_five, R2.id.rl_six, R2.id.rl_seven, R2.id.rl_eight, R2.id.tv_standard, R2.id.tv_quality})
  public void onClick(View view) {
    int viewId = view.getId();
    // Each row reports its fixed index and then dismisses, even when no listener is set; for
    // example rl_three reports 2.
    if (viewId == R.id.rl_one) {
      if (voiceListener != null) {
        voiceListener.onVoice(0);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_two) {
      if (voiceListener != null) {
        voiceListener.onVoice(1);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_three) {
      if (voiceListener != null) {
        voiceListener.onVoice(2);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_four) {
      if (voiceListener != null) {
        voiceListener.onVoice(3);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_five) {
      if (voiceListener != null) {
        voiceListener.onVoice(4);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_six) {
      if (voiceListener != null) {
        voiceListener.onVoice(5);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_seven) {
      if (voiceListener != null) {
        voiceListener.onVoice(6);
      }
      dismiss();
    }
    else if (viewId == R.id.rl_eight) {
      if (voiceListener != null) {
        voiceListener.onVoice(7);
      }
      dismiss();
    }
    else if (viewId == R.id.tv_standard) {
      // The tabs only switch which group is visible; they neither report a voice nor close the
      // dialog.
      updateQuality(false);
    }
    else if (viewId == R.id.tv_quality) {
      updateQuality(true);
    }
  }

  /**
   * Keeps the two tabs and two groups mutually exclusive: true selects tvQuality and shows
   * llQuality while hiding llStandard, and false does the reverse.
   */
  private void updateQuality(boolean isQuality) {
    tvQuality.setSelected(isQuality);
    tvStandard.setSelected(!isQuality);
    llQuality.setVisibility(isQuality ? View.VISIBLE : View.GONE);
    llStandard.setVisibility(isQuality ? View.GONE : View.VISIBLE);
  }

  /**
   * Hides every indicator first so that only one stays visible; for index 2, all eight are hidden
   * and then the third is shown.
   */
  private void setCurrent(int index) {
    for (int i = 0; i < selects.size(); i++) {
      selects.get(i).setVisibility(View.GONE);
    }
    selects.get(index).setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutId() {
    // Each layout returned here has to provide every view bound above, since the fields are read
    // unconditionally in initViews and updateQuality.
    return ReadSettingsManager.getInstance().getPageStyle().getVoiceLayout();
  }

  public interface OnVoiceListener {
    void onVoice(int index);
  }

}
