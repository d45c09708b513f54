/*
 * Holds payment state in static fields: a StringPair callback and the current WeChat and QQ Wallet
 * response receivers, each replaced by its setter. PaymentActivity stores itself here before
 * starting a request and sets null once the response arrives.
 */
package com.vallenix.payment;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;

import unnamed.StringPair;

public class PaymentHelper {
    private static StringPair payCallback;
    private static IWXAPIEventHandler wxHandler;
    private static IOpenApiListener qqListener;
    
    public static void setPayCallback(StringPair callback) {
        payCallback = callback;
    }
    public static StringPair getPayCallback() {
        return payCallback;
    }
    
    public static void setWxHandler(IWXAPIEventHandler handler) {
        wxHandler = handler;
    }
    public static IWXAPIEventHandler getWxHandler() {
        return wxHandler;
    }
    
    
    public static void setQqListener(IOpenApiListener listener) {
        qqListener = listener;
    }
    public static IOpenApiListener getQqListener() {
        return qqListener;
    }

    
    public enum PaymentChannel {
        alipay,
        weixin,
        qqwallet,
        unknown;
        
        /**
         * valueOf matches names exactly and throws on null or on any other text. Both cases are
         * caught, so "weixin" gives weixin while "WeiXin" or null gives unknown.
         */
        public static PaymentChannel of(String value) {
            try {
                return PaymentChannel.valueOf(value);
            } catch (Exception e) {
                return unknown;
            }
        }
    }
}
