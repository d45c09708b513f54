/*
 * Hosts a web page inside a fragment. On activity creation it installs a chrome client that shows
 * fullscreen views in landscape and a page client that serves some requests locally. It then
 * applies shared settings, exposes a JS bridge, and posts the first load of startUrl. Messages the
 * page sends through the bridge are routed to handleMessage, so subclasses act on them by
 * overriding it. The web view's resume, pause and destroy follow the fragment lifecycle. The page
 * stays invisible from loadStartUrl until onPageFinished, while an optional progress view fades in
 * and out.
 */
package com.vallenix.android.zebramath.web

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zensazo.android.common.progress.ui.ProgressView
import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder
import unnamed.AppContextProvider
import unnamed.WeakHandler
import unnamed.WebJsApi
import unnamed.DelayedTasks
import unnamed.DeviceUtils
import unnamed.H5Navigator
import unnamed.ViewFader
import unnamed.ViewIds
import unnamed.WebBridge
import unnamed.ResourceCaches
import unnamed.WebViewHelper
import unnamed.YtkWebViewInterceptor

abstract class BaseWebAppFragment : BaseFragment(), Handler.Callback {

    /**
     * Both clients are attached and the bridge is registered before any URL is loaded, so the
     * first page already sees the JS interface and the local-resource interception.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<X5WebView>(ViewIds.webView).webChromeClient = FullscreenChromeClient()
        requireView().findViewById<X5WebView>(ViewIds.webView).webViewClient = AppWebViewClient()

        WebViewHelper.configureWebView(
            requireView().findViewById<X5WebView>(ViewIds.webView)
        )
        // Lets page media start playing without a user tap.
        requireView().findViewById<X5WebView>(ViewIds.webView).settings.mediaPlaybackRequiresUserGesture = false
        registerJsApi()
        // The load runs later, not now. By then the fragment may have been removed or detached, or
        // lost its view, and loadStartUrl would throw through requireView, so the state is checked
        // again inside the task.
        DelayedTasks.post {
            if (!isRemoving && !isDetached && view != null && activity != null) {
                loadStartUrl()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<X5WebView>(ViewIds.webView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<X5WebView>(ViewIds.webView).onPause()
    }

    override fun onDestroyView() {
        // Destroyed before super while requireView can still find the web view.
        requireView().findViewById<X5WebView>(ViewIds.webView).destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {

            }

            Configuration.ORIENTATION_PORTRAIT -> {

            }
        }
    }

    /**
     * The web view is hidden here and made visible again in onPageFinished. A null or empty start
     * URL leaves it invisible with nothing loaded. startUrl() is called twice, so subclasses
     * should return the same value each time.
     */
    fun loadStartUrl() {
        requireView().findViewById<X5WebView>(ViewIds.webView).visibility = View.INVISIBLE
        if (startUrl().isNullOrEmpty().not()) {
            requireView().findViewById<X5WebView>(ViewIds.webView)
                .loadUrl(startUrl())
        }
    }

    /**
     * Messages from the page go to a WebJsApi registered under "common_web", with this fragment as
     * the Handler.Callback, so they arrive in handleMessage. Page scripts reach the bridge as the
     * object "WebView".
     */
    protected open fun registerJsApi() {
        val jsCallback: WebBridge = WebJsApi()
        jsCallback.registerHandler("common_web", WeakHandler(this))
        requireView().findViewById<X5WebView>(ViewIds.webView).addJavascriptInterface(jsCallback, "WebView")
    }

    protected abstract fun startUrl(): String?

    override fun getLayoutId(): Int = R.layout.ytkemath_fragment_web_app

    /**
     * Returning false leaves every bridge message unhandled here; subclasses override this to act
     * on them.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    /**
     * When false, page start and finish leave the progress view alone.
     */
    protected open fun isProgressEnabled(): Boolean {
        return true
    }

    /**
     * Built on the first intercepted request, not when the fragment is created, and it reads the
     * resource cache directory at that moment.
     */
    private val webViewInterceptor: YtkWebViewInterceptor by lazy {
        YtkWebViewInterceptor(AppContextProvider.getAppContext()) withCacheDir
            ResourceCaches.getResourceCacheStorage().cacheDir.absolutePath
    }

    inner class FullscreenChromeClient : WebChromeClient() {

        /**
         * Held so the page can be told when the custom view goes away.
         */
        private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

        override fun onShowCustomView(
            view: View?,
            requestedOrientation: Int,
            callback: IX5WebChromeClient.CustomViewCallback?
        ) {
            super.onShowCustomView(view, requestedOrientation, callback)
            // Only one custom view is shown at a time. A second request is turned down by
            // reporting it hidden at once, and the first view stays in place.
            if (customView != null) {
                callback?.onCustomViewHidden()
                return
            }
            customView = view
            customViewCallback = callback
            // The view is laid over the web view in its container, and the activity stays locked
            // to landscape until onHideCustomView.
            requireView().findViewById<RelativeLayout>(ViewIds.webViewContainer).addView(customView)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // A hide with nothing shown is ignored. Otherwise the activity returns to portrait,
            // not to whatever orientation it had before.
            if (customView == null) {
                return
            }

            requireView().findViewById<RelativeLayout>(ViewIds.webViewContainer).removeView(customView)
            customViewCallback?.onCustomViewHidden()
            // Clearing this lets the next onShowCustomView through.
            customView = null
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        private var customView: View? = null

    }

    inner class AppWebViewClient : WebViewClient() {

        private val localImagePrefix = "ytklocalimage://"

        /**
         * Checks run in order: the local image scheme, then the interceptor's local resources,
         * then the default behaviour.
         */
        override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
            // Serves local image files addressed through the local image scheme
            if (url != null) {
                if (url.startsWith(localImagePrefix)) {
                    val lowUrl = url.lowercase()
                    if (lowUrl.endsWith(".jpg")
                        || lowUrl.endsWith(".jpeg")
                        || lowUrl.endsWith(".png")
                    ) {
                        val filePath = url.substring(localImagePrefix.length)
                        try {
                            val decodedPath = URLDecoder.decode(
                                filePath, "UTF-8"
                            )
                            // canonicalFile resolves ".." and symlinks, so the check compares the
                            // real location. The appended separator stops a sibling directory that
                            // shares the prefix from matching. A failed require throws, is caught
                            // below, and the request falls through to the local-resource lookup.
                            val file = File(decodedPath).canonicalFile
                            // Only the store dir is served: the captures the app hands to its pages are written there.
                            require(file.path.startsWith(DeviceUtils.getStoreDir().canonicalPath + File.separator))
                            // The open stream is handed to the web view, which reads the file from
                            // it.
                            return WebResourceResponse("image/*", "base64", FileInputStream(file))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
            url?.let {
                val localRes = loadLocalWebResource(url)
                if (localRes != null) {
                    return localRes
                }
            }
            return super.shouldInterceptRequest(view, url)
        }

        /**
         * Only GET requests are looked up locally. This overload has no image-scheme branch, and
         * other methods or misses get the default behaviour.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            if (request?.method == "GET") {
                val url = request.url?.toString()
                if (url != null) {
                    val localRes = loadLocalWebResource(url)
                    if (localRes != null) {
                        return localRes
                    }
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Null when the interceptor has nothing for the URL, which lets both callers fall back.
         */
        private fun loadLocalWebResource(url: String): WebResourceResponse? {
            return webViewInterceptor.shouldInterceptRequest(url)?.toWebResourceResponse()
        }

        /**
         * Converts the platform response into the X5 type. From Lollipop on it also carries the
         * status code, reason and headers; below that only the mime type, encoding and data
         * survive.
         */
        private fun android.webkit.WebResourceResponse.toWebResourceResponse(): WebResourceResponse {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)
            } else {
                WebResourceResponse(mimeType, encoding, data)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url.isNullOrEmpty()) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            if (url.startsWith("native://")) {
                if (H5Navigator.handleUrl(url, null)) {
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (isProgressEnabled() && activity != null) {
                getView()?.findViewById<ProgressView>(ViewIds.progressView)?.let { ViewFader.setVisible(it, true) }
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Reveals the web view that loadStartUrl hid, whatever the outcome of the load.
            view.visibility = View.VISIBLE
            if (isProgressEnabled() && activity != null) {
                getView()?.findViewById<ProgressView>(ViewIds.progressView)?.let { ViewFader.setVisible(it, false) }
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            when {
                failingUrl == startUrl() -> {
                }
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            // Any SSL error cancels the load; no certificate error is let through.
            handler?.cancel()
        }
    }
}
