/*
 * Sets up an X5 web view and copies one cookie from CookieStoreHolder's store into both the
 * Tencent X5 and the platform android.webkit cookie managers. configureWebView is independent of
 * the cookie code and only touches the view's settings and user agent. syncCookies uses
 * findPersistentCookie to pick the cookie, wipes each manager, then writes it under the base URL
 * and, via rewriteDomain, a copy under a second host where "mainsite" is replaced by appName.
 */
package unnamed

import android.os.Build
import com.vallenix.android.zebramath.web.X5WebView
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import java.net.HttpCookie

object WebViewHelper {
    /**
     * Substituted for "mainsite" in both the cookie text and the base URL on every syncCookies
     * call.
     */
    private var appName = "altsite"

    @JvmStatic
    fun configureWebView(webView: X5WebView) {
        val settings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setBuiltInZoomControls(false)
        settings.setDatabaseEnabled(true)
        // The database path is set only below KitKat.
        if (SdkVersionUtils.isBelowKitKat()) {
            settings.setDatabasePath(DeviceUtils.getStoreDir().getAbsolutePath())
        }
        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(YtkRuntime.getAppContext().getCacheDir().getAbsolutePath())
        settings.setAllowFileAccess(true)
        settings.setDomStorageEnabled(true)
        // Mixed content mode and third-party cookies are set only on Lollipop and above.
        if (!SdkVersionUtils.isBelowLollipop()) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
        val defaultAgent = settings.getUserAgentString()
        // Appends one token to the default agent: default "D", version "v" and name "n" give "D
        // v/n".
        val ua = String.format("%s %s/%s", defaultAgent, CrashReporter.getInstance().getVersion(), DeviceUtils.getVersionName())
        settings.setUserAgentString(ua)
    }

    /**
     * The loop keeps overwriting, so when several names contain "persistent" the last one returned
     * by the store wins. With no match it returns null. Otherwise it returns a "name=value;
     * domain=dom" string.
     */
    private fun findPersistentCookie(): String? {
        var persistentCookie: HttpCookie? = null
        for (cookie in CookieStoreHolder.cookieStore.getCookies()) {
            if (cookie.getName().contains("persistent")) {
                persistentCookie = cookie
            }
        }
        if (persistentCookie == null) {
            return null
        }
        return persistentCookie.getName() + "=" + persistentCookie.getValue() + "; domain=" + persistentCookie.getDomain()
    }

    /**
     * Replaces every "mainsite" in the text, so "p=1; domain=mainsite" becomes "p=1;
     * domain=altsite". Blank text or text without "mainsite" gives null, and no second cookie is
     * written.
     */
    private fun rewriteDomain(cookie: String): String? {
        if (StringUtils.isBlank(cookie) || !cookie.contains("mainsite")) {
            return null
        }
        return cookie.replace("mainsite", appName)
    }

    @JvmStatic
    fun syncCookies() {
        // Read before the managers are wiped.
        var cookie = findPersistentCookie()
        val cookieManager = CookieManager.getInstance()
        // Lollipop and above use the asynchronous removeAllCookies with no callback; older
        // versions use removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null)
        } else {
            cookieManager.removeAllCookie()
        }
        cookieManager.setAcceptCookie(true)
        if (cookie != null) {
                cookieManager.setCookie(HostSetsManager.getApeBaseUrl(), cookie)
            val rewrittenCookie = rewriteDomain(cookie)
            if (rewrittenCookie != null) {
                cookieManager.setCookie(HostSetsManager.getApeBaseUrl().replace("mainsite", appName), rewrittenCookie)
            }
        }
        // Flush and sync so the new X5 cookies are stored.
        CookieManager.getInstance().flush()
        CookieSyncManager.getInstance().sync()

        // The same clear-and-write sequence is repeated for the platform cookie manager, so both
        // web view engines get the cookie.
        cookie = findPersistentCookie()
        val androidCookieManager = android.webkit.CookieManager.getInstance()
        androidCookieManager.removeAllCookie()
        androidCookieManager.setAcceptCookie(true)
        if (cookie != null) {
            androidCookieManager.setCookie(HostSetsManager.getApeBaseUrl(), cookie)
            val rewrittenCookie = rewriteDomain(cookie)
            if (rewrittenCookie != null) {
                androidCookieManager.setCookie(HostSetsManager.getApeBaseUrl().replace("mainsite", appName), rewrittenCookie)
            }
        }
        android.webkit.CookieSyncManager.getInstance().sync()
    }
}
