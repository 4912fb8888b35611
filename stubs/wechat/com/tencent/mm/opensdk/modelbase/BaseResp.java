// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, an outside service that is not rebuilt):
// WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
