// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, an outside service that is not rebuilt):
// what the app's wxapi.WXEntryActivity implements to get WeChat's answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
