/*
 * Passes a WebView's GET requests to the interceptor by full url and answers with its response
 * when it gives one; otherwise the WebView loads the request as usual.
 */
package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/** A system WebViewClient that serves GET requests from the interceptor's cached resources. */
class YtkWebViewClient(private val interceptor: YtkWebViewInterceptor) : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (request.method == "GET") {
            interceptor.shouldInterceptRequest(request.url.toString())?.let { return it }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
