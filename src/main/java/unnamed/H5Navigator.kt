package unnamed

/**
 * Opens the screen a link from a web page or a server item names, through ActivityRouter: `native://`
 * links by its rules, http(s) links in the app's web page.
 */
object H5Navigator {

    /** The native link when a rule takes it, else the web link. */
    @JvmStatic
    @JvmOverloads
    fun open(nativeUrl: String?, webUrl: String? = null): Boolean = ActivityRouter.routeLink(nativeUrl, webUrl)

    /** A link that may be native or web. */
    @JvmStatic
    fun startUrl(url: String?): Boolean = ActivityRouter.route(url)

    /** A `native://` link (or a web link) alone. */
    @JvmStatic
    fun openUrl(url: String?): Boolean = ActivityRouter.routeNative(url)

    /** A link a web page navigates to: true when a screen took it, so the page does not load it. */
    @JvmStatic
    fun handleUrl(url: String?, webUrl: String?): Boolean = ActivityRouter.routeLink(url, webUrl)
}
