/*
 * Receives the OAID requested after the phone permission is granted and stores it in AppConfig; an
 * error leaves the stored value as it was.
 */
package com.garrolin.appuser.ui.fragment;

import com.github.gzuliyujiang.oaid.IGetter;

import app.state.AppConfig;

class OaidResultCallback implements IGetter {
        final PermissionDialogListener listener;

        OaidResultCallback(PermissionDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void onOAIDGetComplete(String result) {
            AppConfig.getInstance().setOaid(result);
        }

        @Override
        public void onOAIDGetError(Exception error) {
        }
    }
