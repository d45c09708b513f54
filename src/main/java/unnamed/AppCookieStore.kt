package unnamed

import java.net.CookieStore

/** The app's cookie store (PersistentCookieStore) as the network setup and logout name it. */
object AppCookieStore {
    @JvmStatic
    val instance: CookieStore
        get() = PersistentCookieStore

    @JvmStatic
    fun removeAll(): Boolean = PersistentCookieStore.removeAll()
}
