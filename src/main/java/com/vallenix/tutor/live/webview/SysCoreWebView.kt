/*
 * Wraps one android.webkit.WebView and passes the browser calls straight to it, most of them by
 * setting one WebSettings field. Loading, history clearing and destroying go to the inner view.
 * The touch switch is the exception: it stays in the inherited disableTouch field.
 */
package com.vallenix.tutor.live.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The system WebView as a LiveBrowser, for devices where X5 is not supported (LiveBrowserFactory).
 * The WebView is this view's only child and fills it.
 */
class SysCoreWebView : BaseLiveWebView {

    /**
     * Created from this view's context during construction, before the init block adds it as a
     * child.
     */
    private val webView: WebView = WebView(context)

    init {
        // A transparent background lets whatever lies behind this view show through until the page
        // paints its own background.
        webView.setBackgroundColor(Color.TRANSPARENT)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun clearHistory() {
        webView.clearHistory()
    }

    override fun destroy() {
        webView.destroy()
    }

    /**
     * The platform getter can yield null; that is mapped to an empty string so the non-null return
     * type holds.
     */
    override fun getUserAgentString(): String = webView.settings.userAgentString ?: ""

    override fun setUserAgentString(userAgentString: String) {
        webView.settings.userAgentString = userAgentString
    }

    override fun setTextZoom(zoom: Int) {
        webView.settings.textZoom = zoom
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setJavaScriptEnabled(enabled: Boolean) {
        webView.settings.javaScriptEnabled = enabled
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(javascriptInterface: LiveBrowser.JavascriptBridge, name: String) {
        webView.addJavascriptInterface(javascriptInterface, name)
    }

    /**
     * Compatibility mode lets the WebView decide which insecure subresources a secure page may
     * still load. The setter exists only from Lollipop on, so callers must check the API level
     * first.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setMixedContentMode() {
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    override fun setDisableTouch(isDisable: Boolean) {
        // Only the inherited field changes; the inner WebView and its settings are left untouched.
        disableTouch = isDisable
    }

    override fun setAllowFileAccessFromFileURLs(enabled: Boolean) {
        webView.settings.allowFileAccessFromFileURLs = enabled
    }

    override fun setAllowUniversalAccessFromFileURLs(enabled: Boolean) {
        webView.settings.allowUniversalAccessFromFileURLs = enabled
    }

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors for Java and XML
     * inflation, with null attrs and style 0 as defaults.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
