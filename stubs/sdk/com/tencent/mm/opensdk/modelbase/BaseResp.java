// Stand-in for the WeChat open SDK: a response from the WeChat app (none arrives here).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
