/*
 * Offers one lazily created shared instance whose only action opens the fast-login route through
 * ARouter, with no extras or result handling.
 */
package com.garrolin.libservice.helper.manager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.logging.LogManager;

/**
 * 登录路由管理器
 * 负责处理登录相关的页面导航
 */
public class LoginRouter {
    private static volatile LoginRouter instance;
    public static final String TAG = LogManager.class.getSimpleName();
    
    private LoginRouter() {
    }
    
    /**
     * Double-checked locking on the volatile field creates the instance once even when several
     * threads call at the same time.
     */
    public static LoginRouter getInstance() {
        if (instance == null) {
            synchronized (LoginRouter.class) {
                if (instance == null) {
                    instance = new LoginRouter();
                }
            }
        }
        return instance;
    }
    
    /**
     * 跳转到快速登录页面
     */
    public void navigateToFastLogin() {
        ARouter.getInstance().build("/service/login_fast").navigation();
    }
}
