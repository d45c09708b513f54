/*
 * Sets up a BaseLiveWebView for the live web app: content debugging in debug builds only, the user
 * agent, fixed 100% text zoom, JavaScript with the given interface exposed, and mixed content mode
 * on Lollipop and later.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebView
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.module.webapp.jsinterface.WebAppInterface
import com.vallenix.tutor.live.webview.BaseLiveWebView

object WebViewConfigurer {

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun configure(webView: BaseLiveWebView, webViewInterface: WebAppInterface) {

        // enable web contents debugging
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LiveAndroid.getSupports().isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // The value read inside also is not used; the user agent is set to the supports object's
        // securityKey.
        LiveAndroid.getSupports()
                .also { webView.getUserAgentString() }
                .securityKey
                .run(webView::setUserAgentString)

        webView.setTextZoom(100)
        webView.setJavaScriptEnabled(true)
        // Page scripts reach the interface through the global name "WebView".
        webView.addJavascriptInterface(webViewInterface, "WebView")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setMixedContentMode()
        }
    }
}
