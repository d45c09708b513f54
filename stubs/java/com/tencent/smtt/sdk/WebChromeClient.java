// Stand-in for the Tencent X5 com.tencent.smtt.sdk.WebChromeClient: a system WebChromeClient that hands full-screen views on to the X5-typed method.
package com.tencent.smtt.sdk;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onShowCustomView(View view, final CustomViewCallback callback) {
        onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, callback);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, int requestedOrientation, final CustomViewCallback callback) {
        IX5WebChromeClient.CustomViewCallback x5Callback = callback == null ? null : callback::onCustomViewHidden;
        onShowCustomView(view, requestedOrientation, x5Callback);
    }
}
