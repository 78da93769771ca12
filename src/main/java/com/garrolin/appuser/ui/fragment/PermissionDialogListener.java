/*
 * Handles the phone-permission explanation dialog opened by MineFragment.requestPermission.
 * Confirming asks for READ_PHONE_STATE. A grant fetches the OAID through OaidResultCallback, while
 * a refusal or a cancel stores permissionDenied so the dialog is not offered again. Cancel, grant
 * and refusal each end at fast login.
 */
package com.garrolin.appuser.ui.fragment;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.garrolin.libservice.helper.manager.LoginRouter;
import com.garrolin.libservice.ui.dialog.CommonDialog;

class PermissionDialogListener implements CommonDialog.OnCommonListener {
        final MineFragment fragment;

        PermissionDialogListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm() {
            RxPermissions permissions = new RxPermissions(fragment.getActivity());
            permissions.request("android.permission.READ_PHONE_STATE")
                    .subscribe(this::onPermissionResult,
                            PermissionDialogListener::ignoreError);
        }

        @Override
        public void onCancel() {
            Hawk.put("permissionDenied", true);
            LoginRouter.getInstance().navigateToFastLogin();
        }

        private void onPermissionResult(Boolean result) throws Throwable {
            if (!result) {
                Hawk.put("permissionDenied", true);
            } else {
                DeviceID.getOAID(fragment.getActivity(), new OaidResultCallback(this));
            }
            // Fast login opens in both cases, once the OAID request has been started.
            LoginRouter.getInstance().navigateToFastLogin();
        }

        /**
         * Errors from the permission request are ignored, so fast login does not open in that
         * case.
         */
        private static void ignoreError(Throwable throwable) throws Throwable {
        }
    }
