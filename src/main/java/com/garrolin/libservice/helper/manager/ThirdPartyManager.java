/*
 * Hands out lazily created WeChat and QQ SDK objects through one shared instance, building each on
 * first request with the application context and reusing it afterwards.
 */
package com.garrolin.libservice.helper.manager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.garrolin.libbase.base.application.BaseApplication;

public class ThirdPartyManager {
  public static final String TAG = "ThirdPartyManager";
  private static volatile ThirdPartyManager instance;
  private IWXAPI wxApi;
  private Tencent tencent;

  private ThirdPartyManager() {}

  public static ThirdPartyManager getInstance() {
    if (instance == null) {
      synchronized (ThirdPartyManager.class) {
        if (instance == null) {
          instance = new ThirdPartyManager();
        }
      }
    }
    return instance;
  }

  public IWXAPI getWxApi() {
    if (wxApi == null) {
      // The WeChat API object is registered with its app id once, right after creation, and later
      // calls return it as is.
      wxApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    return wxApi;
  }

  public Tencent getTencent() {
    if (tencent == null) {
      tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());
    }
    return tencent;
  }
}
