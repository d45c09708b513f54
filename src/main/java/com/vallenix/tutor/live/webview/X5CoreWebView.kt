/*
 * Implements LiveBrowser on the X5 engine by inflating a layout that holds one X5 WebView and
 * forwarding each call to it. Every method fetches that child through findCachedView and casts it,
 * so a missing view ends in an exception, which only getUserAgentString catches. Touch blocking is
 * left to BaseLiveWebView through the disableTouch flag, and setWebViewClient installs a
 * WebViewClientAdapter around the caller's client.
 */
package com.vallenix.tutor.live.webview

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings

import com.tencent.smtt.sdk.WebView

import unnamed.R

class X5CoreWebView : BaseLiveWebView {

    init {
        // Inflating into this attaches the layout as children; the child web view is then made
        // transparent too, matching the background the base view sets.
        View.inflate(context, R.layout.live_support_webview_view_x5_core_webview, this);
        (findCachedView(R.id.liveX5CoreWebview) as WebView).setBackgroundColor(Color.TRANSPARENT)
    }


    override fun loadUrl(url: String) {
        (findCachedView(R.id.liveX5CoreWebview) as WebView).loadUrl(url)
    }

    override fun clearHistory() {
        (findCachedView(R.id.liveX5CoreWebview) as WebView).clearHistory()
    }

    override fun destroy() {
        (findCachedView(R.id.liveX5CoreWebview) as WebView).destroy()
    }

    /**
     * Any failure, including a failed cast, yields an empty string instead of throwing.
     */
    override fun getUserAgentString(): String {
        return try {
            val webview = findCachedView(R.id.liveX5CoreWebview) as WebView
            val webSettings = webview.settings
            webSettings.userAgentString
        } catch (ignored: Exception) {
            ""
        }
    }

    override fun setUserAgentString(userAgent: String) {
        val webview = findCachedView(R.id.liveX5CoreWebview) as WebView
        val settings = webview.settings
        settings.userAgentString = userAgent
    }

    override fun setTextZoom(zoom: Int) {
        val webview = findCachedView(R.id.liveX5CoreWebview) as WebView
        val webSettings = webview.settings
        webSettings.textZoom = zoom
    }

    override fun setJavaScriptEnabled(enabled: Boolean) {
        val webview = findCachedView(R.id.liveX5CoreWebview) as WebView
        val webSetting = webview.settings
        webSetting.javaScriptEnabled = enabled
    }

    override fun addJavascriptInterface(javascriptInterface: LiveBrowser.JavascriptBridge, name: String) {
        val webview = findCachedView(R.id.liveX5CoreWebview) as WebView
        webview.addJavascriptInterface(javascriptInterface, name)
    }

    /**
     * Lets a secure page load insecure passive subresources (images, media), not scripts; callers
     * must check for API 21 or higher first.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setMixedContentMode() {
        val webview = findCachedView(R.id.liveX5CoreWebview) as WebView
        val webSetting = webview.settings
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /**
     * Only stores the flag; BaseLiveWebView.dispatchTouchEvent reads it on each touch.
     */
    override fun setDisableTouch(isDisable: Boolean) {
        disableTouch = isDisable
    }

    override fun setAllowFileAccessFromFileURLs(enabled: Boolean) {
        val webView = findCachedView(R.id.liveX5CoreWebview) as WebView
        webView.settings.setAllowFileAccessFromFileURLs(enabled)
    }

    override fun setAllowUniversalAccessFromFileURLs(enabled: Boolean) {
        val webView = findCachedView(R.id.liveX5CoreWebview) as WebView
        webView.settings.setAllowUniversalAccessFromFileURLs(enabled)
    }

    fun setWebViewClient(webViewClient: LiveBrowser.IWebviewClient) {
        val webView = findCachedView(R.id.liveX5CoreWebview) as WebView
        // A new adapter is made on each call, replacing the previous client.
        webView.webViewClient = WebViewClientAdapter(webViewClient)
    }


    /**
     * Kotlin runs initializers in declaration order, so this runs after the init block; the map
     * that the init lookup created is reset to null and rebuilt on the next call. It is separate
     * from the base class's private cache.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun findCachedView(id: Int): View? {
        viewCache = viewCache ?: HashMap()
        var v = viewCache!![id]
        if (null == v) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * The defaults let layouts and code create the view with one, two or three arguments.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
