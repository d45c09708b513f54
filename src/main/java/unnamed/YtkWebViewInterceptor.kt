/*
 * Answers WebView requests from bundled assets or cached files, and provides a lazily built client
 * tied to this interceptor.
 */
package unnamed

import android.content.Context
import android.webkit.WebResourceResponse

class YtkWebViewInterceptor(context: Context) {
    private val appContext: Context

    val ytkWebViewClient: YtkWebViewClient by lazy {
        YtkWebViewClient(this)
    }

    private var loader: ResourceLoader? = null

    /**
     * Builds a default CompositeResourceLoader on first use unless withCacheDir already set one,
     * then reuses it.
     */
    private val resourceLoader: ResourceLoader
        get() {
            return loader ?: let {
                val newLoader = CompositeResourceLoader(appContext)
                loader = newLoader
                newLoader
            }
        }

    init {
        this.appContext = context.applicationContext
    }

    /**
     * Replaces any current loader, so later lookups use the new directory; null falls back to the
     * default cache folder.
     */
    infix fun withCacheDir(cacheDir: String?): YtkWebViewInterceptor {
        loader = CompositeResourceLoader(appContext, cacheDir)
        return this
    }

    fun shouldInterceptRequest(url: String?): WebResourceResponse? {
        return url?.let {
            resourceLoader.toWebResourceResponse(it)
        }
    }
}
