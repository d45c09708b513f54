package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder
import kotlinx.android.synthetic.main.common_web_fragment.*

abstract class BaseWebFragment : BaseFragment3(), Handler.Callback {
    
    // Built on first use, when the first intercepted request reaches getResourceResponse. A
    // fragment that never loads a page never creates the interceptor or touches the resource cache
    // storage.
    private val ytkInterceptorDelegate = lazy {
        YtkWebViewInterceptor(AppHelper.getAppContext()) withCacheDir
                ResourceCaches.getResourceCacheStorage().cacheDir.absolutePath
    }

    private val ytkInterceptor by ytkInterceptorDelegate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both clients must be in place before loadPageUrl runs; otherwise the first page's
        // requests would skip the local-image and cache interception.
        webView.webChromeClient = FullscreenChromeClient()
        webView.webViewClient = LocalImageWebViewClient()
        WebViewHelper.configureWebView(webView)

        // Lets pages start audio or video without a tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // 注册有关 webjs 的相关函数
        registerJsApi()
        // 在主线程中加载页面
        MainThreadPoster.postToMain {
            // The posted block runs later, when the fragment may already be removed or its view
            // gone. Loading is attempted only if every one of these conditions still holds.
            if (autoLoadUrl() && !this@BaseWebFragment.isRemoving && !isDetached && view != null && activity != null) {
                loadPageUrl()
            }
        }
    }

    override fun getLayoutId(): Int {
        return 2131558462
    }

    override fun onResume() {
        super.onResume()
        // Keeps the web view's paused state in step with the fragment.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onDestroyView() {
        // Destroying here, before super, ties the web view's lifetime to the fragment's view
        // rather than to the fragment itself.
        webView.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                //横屏
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // 竖屏

            }
            else -> {

            }
        }
    }

    fun loadPageUrl() {
        // Hidden until onPageFinished or finishLoading shows it again. With a null or empty URL
        // nothing loads and the view stays hidden.
        webView.visibility = View.INVISIBLE
        if (!getPageUrl().isNullOrEmpty()) {
            webView.loadUrl(getPageUrl())
        }
    }

    protected open fun registerJsApi() {
        val webApi: WebBridge = WebJsApi()
        // WebJsApi dispatches each of its messages under this same name. The fragment is held only
        // weakly, so queued messages do not keep it alive.
        webApi.registerHandler("common_web", WeakHandler(this))
        // Page script reaches the bridge methods through the global object named WebView.
        webView.addJavascriptInterface(webApi, "WebView")
    }

    // By default every bridge message is left unhandled; a subclass overrides this to act on the
    // what codes.
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    // When false, onPageStarted and onPageFinished leave the progress view alone.
    protected open fun isProgressEnabled() = true

    // Invoked from onPageFinished on every finished load, not only the first. setOnReady replaces
    // any earlier callback and nothing here clears it.
    private var onReady: (() -> Unit)? = null

    /** Called once the page has finished loading. */
    fun setOnReady(callback: () -> Unit) {
        onReady = callback
    }

    /** Hides the progress and shows the page. */
    fun finishLoading() {
        progressView?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    /** Back walks the page's own history first; at its start the activity closes. */
    open fun handleBackPressed() {
        val web = webView
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            activity?.finish()
        }
    }

    /** Whether the page loads as soon as the view is ready; a subclass that sets its URL later loads it itself. */
    protected open fun autoLoadUrl() = true

    protected abstract fun getPageUrl(): String?

    private inner class LocalImageWebViewClient : WebViewClient() {

        // Pages refer to local pictures as this prefix followed by a URL-encoded file path.
        private val imagePrefix = "ytklocalimage://"

        override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
            if (url != null && url.startsWith(imagePrefix)) {
                val lowerCaseUrl = url.lowercase()
                if (lowerCaseUrl.endsWith(".jpg") ||
                    lowerCaseUrl.endsWith(".jpeg") ||
                    lowerCaseUrl.endsWith(".png")
                ) {
                    val imagePath = url.substring(imagePrefix.length)
                    // Any failure below, including the require, a missing file or a bad percent
                    // escape, is caught. The URL then falls through to the cache interceptor.
                    try {
                        val decodeImagePath = URLDecoder.decode(imagePath, "UTF-8")
                        val file = File(decodeImagePath).canonicalFile
                        // Only the store dir is served: the captures the app hands to its pages are written there.
                        require(file.path.startsWith(DeviceUtils.getStoreDir().canonicalPath + File.separator))
                        val fileInputStream = FileInputStream(file)
                        return WebResourceResponse(
                            "image/*",
                            "base64",
                            fileInputStream
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Other URLs, and local images that failed above, get one chance from the cache
            // interceptor before the default handling.
            url?.let {
                getResourceResponse(url)?.let {
                    return it
                }
            }
            return super.shouldInterceptRequest(view, url)
        }

        // This overload consults the cache only for GET; other methods and null URLs go straight
        // to the default.
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            if (request?.method == "GET") {
                request.url?.toString()?.let {
                    return getResourceResponse(it)?: super.shouldInterceptRequest(view, request)
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        // Returns null when the interceptor has nothing for the URL, which makes both callers fall
        // back to super.
        private fun getResourceResponse(url: String): WebResourceResponse? {
            ytkInterceptor.shouldInterceptRequest(url)?.let { systemWebViewResp->
                return toX5Response(systemWebViewResp)
            }
            return null
        }

        private fun toX5Response (resp: android.webkit.WebResourceResponse): WebResourceResponse {
            // Status code, reason phrase and headers exist on the platform response only from
            // Lollipop. Below that, only mime type, encoding and body carry over.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return WebResourceResponse(
                    resp.mimeType,
                    resp.encoding,
                    resp.statusCode,
                    resp.reasonPhrase,
                    resp.responseHeaders,
                    resp.data
                )
            }
            return WebResourceResponse(resp.mimeType, resp.encoding, resp.data)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (!url.isNullOrEmpty()) {
                if (url.startsWith("native://")
                    && ActivityRouter.routeLink(url, null)
                ) {
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            // The activity check skips the progress view when the callback arrives after the
            // fragment has left its activity.
            if (isProgressEnabled() && activity != null) {
                progressView?.visibility = View.VISIBLE
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Undoes the hiding done in loadPageUrl.
            view.visibility = View.VISIBLE
            if (isProgressEnabled() && activity != null) {
                progressView?.visibility = View.GONE
            }
            onReady?.invoke()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            if (failingUrl == getPageUrl()) {
                // 出错时不修改标题
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            // Every certificate error cancels the load, with no prompt.
            handler?.cancel()
        }
    }

    inner class FullscreenChromeClient : WebChromeClient() {

        /**
         * At most one custom view shows at a time. Its callback is kept so onHideCustomView can
         * report it closed.
         */
        private var customView: View? = null
        private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

        override fun onShowCustomView(
            view: View?,
            requestedOrientation: Int,
            callback: IX5WebChromeClient.CustomViewCallback?
        ) {
            super.onShowCustomView(view, requestedOrientation, callback)

            // A second request while one is showing is declined at once by reporting it hidden.
            if (customView != null) {
                callback?.onCustomViewHidden()
                return
            }
            this.customView = view
            this.customViewCallback = callback

            // The custom view is laid over the page in webViewContainer, and the activity turns to
            // landscape for it.
            webViewContainer.addView(customView)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()

            // Does nothing when no view is showing. Otherwise it removes the view, notifies the
            // engine, clears the state so a new view can show, and returns to portrait.
            if (customView != null) {
                webViewContainer.removeView(customView)
                customViewCallback?.onCustomViewHidden()
                customView = null

                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

}
