package com.garrolin.appread.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolin.appread.R;

/**
 * Binds VoiceDialog's views by their resource names (its annotations carry the ids as numbers, which
 * no resource of this build holds) and routes the row and tab clicks to onClick.
 */
public class VoiceDialog_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five,
      R.id.rl_six, R.id.rl_seven, R.id.rl_eight, R.id.tv_standard, R.id.tv_quality};

  private VoiceDialog target;

  private View source;

  @UiThread
  public VoiceDialog_ViewBinding(VoiceDialog target) {
    this(target, target);
  }

  @UiThread
  public VoiceDialog_ViewBinding(final VoiceDialog target, View source) {
    this.target = target;
    this.source = source;
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.llQuality = Utils.findRequiredViewAsType(source, R.id.ll_quality, "field 'llQuality'", LinearLayout.class);
    target.llStandard = Utils.findRequiredViewAsType(source, R.id.ll_standard, "field 'llStandard'", LinearLayout.class);
    target.selects = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_seven, "field 'selects'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_eight, "field 'selects'", ImageView.class));
    for (int id : CLICKS) {
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvStandard = null;
    target.tvQuality = null;
    target.llQuality = null;
    target.llStandard = null;
    target.selects = null;
    for (int id : CLICKS) {
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
  }
}
