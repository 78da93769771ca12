/*
 * Bottom popup for choosing a gender. initViews marks the option matching the current sex code as
 * selected. A click closes the popup and, unless it was cancel, hands the clicked view's id to the
 * listener.
 */
package com.garrolin.appuser.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/**
 * 选择性别：男（tv_option）、女（tv_other）、保密（tv_option_third），回调传回所点选项的 id。当前性别高亮。
 */
public class GenderDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_option)
    TextView tvOption;
    @BindView(R2.id.tv_other)
    TextView tvOther;
    @BindView(R2.id.tv_option_third)
    TextView tvOptionThird;
    private final int sex;
    private final OnGenderListener listener;

    public interface OnGenderListener {
        void onGender(int id);
    }

    public GenderDialog(@NonNull Context context, int sex, OnGenderListener listener) {
        super(context);
        this.sex = sex;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_gender;
    }

    @Override
    protected void initViews() {
        // Codes map 1 to tv_option, 2 to tv_other and 0 to tv_option_third; any other value leaves
        // none selected.
        tvOption.setSelected(sex == 1);
        tvOther.setSelected(sex == 2);
        tvOptionThird.setSelected(sex == 0);
    }

    @OnClick({R2.id.tv_option, R2.id.tv_other, R2.id.tv_option_third, R2.id.tv_cancel})
    public void onClick(View view) {
        // The popup closes before the callback runs. The listener receives a view id, not a sex
        // code, so it has to map the id back itself.
        dismiss();
        if (view.getId() != R.id.tv_cancel) {
            listener.onGender(view.getId());
        }
    }
}
