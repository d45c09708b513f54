package com.vallenix.tutor.live.webview

/**
 * Common surface that LiveBrowserFactory returns, whichever engine backs it.
 */
interface LiveBrowser {

    fun addJavascriptInterface2(javascriptInterface: JavascriptBridge, name: String)

    fun loadUrl2(url: String)

    fun clearHistory2()

    fun destroy2()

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
