// Stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi.WXAPIFactory (not served): hands on to the served new opensdk.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean isWXAppInstalled() {
                return api.isWXAppInstalled();
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            }

            @Override
            public boolean openWXApp() {
                return api.openWXApp();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Unlike the WeChat SDK, which sends any kind of request, only a pay request is
                // passed on here; any other request returns false without being sent.
                if (!(req instanceof PayReq)) return false;
                PayReq pay = (PayReq) req;
                com.tencent.mm.opensdk.modelpay.PayReq out = new com.tencent.mm.opensdk.modelpay.PayReq();
                out.appId = pay.appId;
                out.partnerId = pay.partnerId;
                out.prepayId = pay.prepayId;
                out.nonceStr = pay.nonceStr;
                out.timeStamp = pay.timeStamp;
                out.packageValue = pay.packageValue;
                out.sign = pay.sign;
                return api.sendReq(out);
            }
        };
    }
}
