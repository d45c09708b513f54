/*
 * Keeps HTTP cookies in memory, grouped by domain and keyed by "name;domain", and mirrors adds and
 * removes into the CookieDao so they survive restarts. The init block rebuilds the in-memory map
 * from DAO rows the first time the object is touched. After that, add, remove and removeAll update
 * both the map and the DAO. Each cookie is saved by Java-serializing a SerializableCookie and
 * hex-encoding the bytes, and decodeCookie reverses both steps.
 */
package unnamed

import android.util.Log

import com.vallenix.android.zebramath.network.http.SerializableCookie

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Cookie store persisted through [CookieDao]: each domain maps to a comma-separated list of cookie keys,
 * and each cookie is stored under "cookie_<key>" as a hex-encoded serialized [SerializableCookie].
 */
object PersistentCookieStore : CookieStore, KoinComponent {

    private const val TAG = "PersistentCookieStore"

    /**
     * Resolved through Koin on first use; init reads it, so Koin must be started before this
     * object is first accessed.
     */
    private val cookieDao: CookieDao by inject()

    /**
     * Outer key is the cookie domain; the inner map is keyed by cookieKey.
     */
    private val cookies: HashMap<String, ConcurrentHashMap<String, HttpCookie>> = hashMapOf()

    init {
        val rows = cookieDao.getCookies()
        for (row in rows) {
            val key = row.key
            val value = row.value
            // Rows whose key starts with cookie_ hold encoded cookies rather than domain lists, so
            // only the index rows are walked here, and rows with a null value are skipped.
            if (value == null || key.startsWith("cookie_")) {
                continue
            }
            Logger.d(TAG, "key: $key value: $value")
            // Each name is a cookieKey such as "sid;.example.com"; names whose stored cookie is
            // missing or fails to decode are dropped.
            for (name in value.split(",")) {
                val encodeValue = cookieDao.getCookieValue("cookie_$name")
                Logger.d(TAG, "encodedCookie: ${if (encodeValue == null) "null" else "<redacted>"}")
                if (encodeValue != null) {
                    val decodedCookie = decodeCookie(encodeValue) ?: continue

                    if (!cookies.containsKey(key)) {
                        cookies[key] = ConcurrentHashMap()
                    }
                    cookies[key]?.set(name, decodedCookie)
                }
            }
        }
    }

    @Synchronized
    override fun add(uri: URI, cookie: HttpCookie) {
        Logger.d(TAG, "add(), uri: ${uri.toString()} expired: ${cookie.hasExpired()} age: ${cookie.maxAge} name: ${cookie.name}")
        // An expired cookie, for example one sent with Max-Age=0, deletes any stored copy instead
        // of being kept.
        if (cookie.hasExpired()) {
            remove(uri, cookie)
            return
        }
        if (!cookies.containsKey(cookie.domain)) {
            cookies[cookie.domain] = ConcurrentHashMap()
        }
        // The key leaves out the path, so a second cookie with the same name and domain replaces
        // the first in both memory and storage.
        val name = cookieKey(cookie)
        cookies.get(cookie.domain)?.set(name, cookie)
        // The domain's index row is rewritten with every current key, e.g.
        // "sid;.example.com,lang;.example.com", before the cookie itself is stored.
        cookieDao.setCookie(Cookie(cookie.domain, cookies[cookie.domain]?.keys?.joinToString(",")))
        cookieDao.setCookie(Cookie("cookie_" + name, encodeCookie(SerializableCookie(cookie))))
    }

    private fun cookieKey(cookie: HttpCookie): String = "${cookie.name};${cookie.domain}"

    /**
     * Only cookies whose domain matches the uri's host are returned. The copy
     * is shallow, so the per-domain maps are shared.
     */
    override fun get(uri: URI): List<HttpCookie> {
        Logger.d(TAG, "get(), uri: $uri")
        val copy = LinkedHashMap<String, ConcurrentHashMap<String, HttpCookie>>()
        for (entry in cookies) {
            if (domainMatches(entry.key, uri.host)) {
                copy[entry.key] = entry.value
            }
        }

        val result = arrayListOf<HttpCookie>()
        // Matching cookies are returned without any check of expiry or path.
        for ((_, value) in copy) {
            result.addAll(value.values)
        }
        return result
    }

    /**
     * The host is the domain or one of its subdomains, with or without the domain's leading dot
     * (as the platform's own store matches Netscape cookies), e.g. "example.com" and ".example.com"
     * both match "api.example.com".
     */
    private fun domainMatches(domain: String?, host: String?): Boolean {
        if (domain == null || host == null) return false
        val bare = domain.removePrefix(".")
        // Comparison ignores case; HttpCookie.domainMatches is tried last as a fallback.
        return host.equals(bare, true) || host.endsWith(".$bare", true) || HttpCookie.domainMatches(domain, host)
    }

    override fun removeAll(): Boolean {
        Logger.d(TAG, "removeAll()")
        // Persistent rows are cleared before the in-memory map.
        cookieDao.clearCookies()
        cookies.clear()
        return true
    }

    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        Logger.d(TAG, "remove(), uri: ${uri.toString()}")
        val name = cookieKey(cookie)
        // Only the exact name;domain pair is removed; when it is absent the method returns false
        // and writes nothing.
        if (cookies.containsKey(cookie.domain) && cookies[cookie.domain]?.containsKey(name) == true) {
            cookies[cookie.domain]?.remove(name)
            cookieDao.removeCookie("cookie_$name")
            // When the domain's last cookie goes, the index row is rewritten as an empty string,
            // while the empty inner map stays in memory.
            cookieDao.setCookie(Cookie(cookie.domain, cookies[cookie.domain]?.keys?.joinToString(",")))
            return true
        } else {
            return false
        }
    }

    /**
     * Returns cookies from all domains, with no filtering.
     */
    override fun getCookies(): List<HttpCookie> {
        val result = arrayListOf<HttpCookie>()
        for ((_, value) in cookies) {
            result.addAll(value.values)
        }
        return result
    }

    override fun getURIs(): List<URI> {
        // Keys are domains, e.g. ".example.com", which parses as a relative URI; a key that fails
        // to parse is logged and skipped.
        return cookies.keys.mapNotNull { key -> try {
            URI(key)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        } }
    }

    private fun encodeCookie(cookie: SerializableCookie): String? {
        val os = ByteArrayOutputStream()
        var outputStream: ObjectOutputStream? = null
        try {
            outputStream = ObjectOutputStream(os)
            outputStream.writeObject(cookie)
        } catch (e: IOException) {
            Log.d(TAG, "IOException in encodeCookie", e)
            // On failure add stores a null value under the cookie_ key.
            return null
        }

        return bytesToHex(os.toByteArray())
    }

    private fun decodeCookie(cookieString: String): HttpCookie? {
        // Two hex characters make one byte, e.g. "1F" gives (1 shl 4) + 15 = 31; the input is
        // expected to have even length, as bytesToHex produces.
        val bytes = ByteArray(cookieString.length / 2)
        var i = 0
        while (i < cookieString.length) {
            bytes[i / 2] = ((Character.digit(cookieString[i], 16) shl 4) + Character.digit(cookieString[i + 1], 16)).toByte()
            i += 2
        }

        val byteArrayInputStream = ByteArrayInputStream(bytes)
        var objectInputStream: ObjectInputStream? = null
        var cookie: HttpCookie? = null
        try {
            objectInputStream = ObjectInputStream(byteArrayInputStream)
            // Any IOException or ClassNotFoundException leaves cookie null, and init then skips
            // that entry.
            cookie = (objectInputStream.readObject() as SerializableCookie).cookie
        } catch (e: IOException) {
            Log.d(TAG, "IOException in decodeCookie", e)
        } catch (e: ClassNotFoundException) {
            Log.d(TAG, "ClassNotFoundException in decodeCookie", e)
        }

        return cookie
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking maps negative bytes into 0..255, so -1 becomes 255 and encodes as "ff".
            // Values below 16 get a leading zero, so 10 becomes "0a", and the result is then
            // uppercased to "0A".
            val v = b.toInt() and 0xFF
            if (v < 16) {
                sb.append('0')
            }
            sb.append(Integer.toHexString(v))
        }
        return sb.toString().uppercase(Locale.US)
    }
}
