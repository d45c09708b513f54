package unnamed

import android.net.Uri
import com.vallenix.android.zebramath.web.WebAppActivity
import com.vallenix.android.zebramath.web.WebArgs
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import java.net.URLDecoder

/**
 * Opens the screen a link names: `native://` links through the rules of a UrlRouter, http(s) links
 * in the app's web page. Screens open from the application context, in a new task.
 */
object ActivityRouter {

    private val router = UrlRouter<Any>()
            .addRule(UrlRule<Any>().configure("native", arrayOf("native"), arrayOf(arrayOf("openWebView", "url")))
                    .setHandler(object : UrlRule.Handler2<Any>() {
                        override fun handle(urlApp: String, urlParams: Map<String, String>): Boolean {
                            return openWeb(decode(urlParams["url"]), decode(urlParams["title"]))
                        }
                    }))

    /**
     * An incoming deep link; false when no rule takes it.
     */
    fun routeUri(uri: Uri): Boolean = routeNative(uri.toString())

    /**
     * A `native://` link through the rules, a web link in the web page; false for anything else.
     */
    fun routeNative(url: String?): Boolean = when {
        url.isNullOrBlank() -> false
        url.startsWith("http://") || url.startsWith("https://") -> openWeb(url, null)
        else -> router.matches(url)
    }

    /**
     * The native link when a rule takes it, else the web link.
     */
    fun routeLink(nativeUrl: String?, webUrl: String?): Boolean = routeNative(nativeUrl) || routeNative(webUrl)

    fun routeNativeOrWeb(nativeUrl: String?, webUrl: String?): Boolean = routeLink(nativeUrl, webUrl)

    fun route(url: String?): Boolean = routeLink(url, url)

    private fun openWeb(url: String?, title: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val context = YtkRuntime.getAppContext()
        context.startActivity(context.intentFor<WebAppActivity>("mvrx:arg" to WebArgs(url, title)).newTask())
        return true
    }

    private fun decode(value: String?): String? = value?.let { URLDecoder.decode(it, "UTF-8") }
}
