// Stand-in for the WeChat open SDK: a customer-service chat request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXOpenCustomerServiceChat {
    private WXOpenCustomerServiceChat() {
    }

    public static class Req extends BaseReq {
        public String corpId;
        public String url;
    }
}
