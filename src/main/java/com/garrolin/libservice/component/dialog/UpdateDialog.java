/*
 * A centered update prompt that shows the release note from UpdateInfo, with cancel on the left
 * and confirm on the right. Confirming leaves the dialog open, so the caller can switch it into a
 * download state through showProgress. showProgress hides the note area, reveals the progress area
 * and updates the bar.
 */
package com.garrolin.libservice.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.server.entity.common.UpdateInfo;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends BaseCenterDialog {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_left)
    TextView tvLeft;
    @BindView(R2.id.tv_right)
    TextView tvRight;
    @BindView(R2.id.pb_update)
    ProgressBar pbUpdate;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.ll_download)
    LinearLayout llDownload;

    private UpdateInfo updateInfo;

    public UpdateDialog(@NonNull Context context, UpdateInfo updateInfo, OnCommonListener onCommonListener) {
        super(context);
        this.updateInfo = updateInfo;
        this.commonListener = onCommonListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // updateInfo must be non-null, since it is read here without a check.
        tvContent.setText(updateInfo.getNote());
    }

    public void showProgress(int progress) {
        // The visibility checks make the panel switch happen only on the first progress call;
        // later calls only update the bar.
        if (llContent.getVisibility() == View.VISIBLE) {
            llContent.setVisibility(View.GONE);
        }
        if (llDownload.getVisibility() == View.GONE) {
            llDownload.setVisibility(View.VISIBLE);
        }
        // Interpreted against the ProgressBar's max from the layout. For example, with a max of
        // 100, a value of 40 fills the bar to 40 percent.
        pbUpdate.setProgress(progress);
    }

    @OnClick({R2.id.tv_left, R2.id.tv_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left) {
            if (commonListener != null) {
                commonListener.onCancel();
            }
            // Only cancel dismisses; confirm leaves the dialog showing.
            dismiss();
        } else if (id == R.id.tv_right) {
            if (commonListener != null) {
                commonListener.onConfirm();
            }
        }
    }
}
