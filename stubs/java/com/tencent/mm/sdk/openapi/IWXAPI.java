// Stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi.IWXAPI (not served).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);
}
