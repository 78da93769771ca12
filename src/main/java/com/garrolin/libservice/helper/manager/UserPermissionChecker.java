/*
 * Checks, before an action, whether UserSession reports a signed-in user. If not, it starts the
 * login flow through LoginRouter.navigateToFastLogin.
 */
package com.garrolin.libservice.helper.manager;

import android.app.Activity;

import app.state.UserSession;

/**
 * 发布、创建等操作前的用户检查
 */
public class UserPermissionChecker {
    private static volatile UserPermissionChecker instance;

    public static UserPermissionChecker getInstance() {
        if (instance == null) {
            synchronized (UserPermissionChecker.class) {
                if (instance == null) {
                    instance = new UserPermissionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * True for a signed-in user; otherwise opens the login page and returns false.
     */
    public boolean checkAccess(Activity activity) {
        if (UserSession.getInstance().isLogin()) {
            return true;
        }
        // Navigation starts before false is returned, so a caller only has to stop its own action
        // on false and need not open login itself.
        LoginRouter.getInstance().navigateToFastLogin();
        return false;
    }
}
