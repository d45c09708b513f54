package unnamed

import java.net.CookieStore

/** Hands the app's cookie store (PersistentCookieStore) to the web views. */
object CookieStoreHolder {
    val cookieStore: CookieStore
        get() = PersistentCookieStore
}
