// Stand-in for the Tencent X5 IX5WebChromeClient: its CustomViewCallback is the system one.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback extends android.webkit.WebChromeClient.CustomViewCallback {
    }
}
