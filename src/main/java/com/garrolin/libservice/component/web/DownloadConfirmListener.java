/*
 * Forwards the cancel and confirm buttons of a common dialog to the ad SDK's download confirmation
 * callback, passing each press straight to the callback given at construction.
 */
package com.garrolin.libservice.component.web;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.garrolin.libservice.ui.dialog.CommonDialog;

class DownloadConfirmListener implements CommonDialog.OnCommonListener {
  final WebActivity webActivity;

  final DownloadConfirmCallBack callback;

  DownloadConfirmListener(final WebActivity webActivity, final DownloadConfirmCallBack callback) {
    this.webActivity = webActivity;
    this.callback = callback;
  }

  @Override
  public void onCancel() {
    callback.onCancel();
  }

  @Override
  public void onConfirm() {
    callback.onConfirm();
  }
}
