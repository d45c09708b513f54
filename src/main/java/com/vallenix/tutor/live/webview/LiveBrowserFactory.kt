/*
 * Chooses the web view engine at runtime: the X5 engine when X5CoreInitializer reports support,
 * otherwise the system one, and returns either as a BaseLiveWebView.
 */
package com.vallenix.tutor.live.webview

import android.content.Context

import unnamed.X5CoreInitializer

object LiveBrowserFactory {

    enum class BrowserType {
        SYS_CORE, X5_CORE,
    }

    @JvmStatic
    fun createBrowser(context: Context): BaseLiveWebView {
        val browserType = if (X5CoreInitializer.isX5Supported()) {
            BrowserType.X5_CORE
        } else {
            BrowserType.SYS_CORE
        }
        return when (browserType) {
            BrowserType.X5_CORE -> X5CoreWebView(context)
            BrowserType.SYS_CORE -> SysCoreWebView(context)
        }
    }

}
