/*
 * Abstraction over the web view engines used for live pages, so callers can load URLs, tune
 * settings, bridge JavaScript and block touches without knowing which engine backs it.
 */
package com.vallenix.tutor.live.webview

interface LiveBrowser {

    fun addJavascriptInterface(javascriptInterface: JavascriptBridge, name: String)

    fun loadUrl(url: String)

    fun clearHistory()

    fun destroy()

    fun getUserAgentString(): String

    fun setUserAgentString(userAgentString: String)

    fun setTextZoom(zoom: Int)

    fun setJavaScriptEnabled(enabled: Boolean)

    fun setMixedContentMode()

    fun setDisableTouch(isDisable: Boolean)

    fun setAllowFileAccessFromFileURLs(enabled: Boolean)

    fun setAllowUniversalAccessFromFileURLs(enabled: Boolean)

    interface JavascriptBridge
    interface IWebviewClient
}
