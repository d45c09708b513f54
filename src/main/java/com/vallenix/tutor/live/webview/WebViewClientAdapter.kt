/*
 * Wraps a LiveBrowser.IWebviewClient in the X5 WebViewClient type so
 * X5CoreWebView.setWebViewClient can install it. The page-start, error and page-finish callbacks
 * each only run the base WebViewClient behaviour and pass the same arguments through.
 */
package com.vallenix.tutor.live.webview

import android.graphics.Bitmap

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

internal class WebViewClientAdapter : WebViewClient {

    private val client: LiveBrowser.IWebviewClient

    constructor(client: LiveBrowser.IWebviewClient) : super() {
        this.client = client
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

}
