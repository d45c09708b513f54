/*
 * Abstract cookie store where setCookie goes through the inherited upsert, and subclasses supply
 * lookup and removal.
 */
package unnamed

abstract class CookieStore2:UpsertHandler<Cookie>() {
    abstract fun getCookieValue(key:String):String?
    abstract fun getCookies():List<Cookie>
    abstract fun clearCookies()
    abstract fun removeCookie(key:String)

    fun setCookie(cookie: Cookie) = upsert(cookie)
}
