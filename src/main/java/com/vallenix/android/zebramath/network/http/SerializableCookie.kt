package com.vallenix.android.zebramath.network.http

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpCookie
import java.util.Date

/**
 * Serializable wrapper around [HttpCookie]; the max age is stored as an absolute expiry date.
 */
class SerializableCookie(@field:Transient private val originalCookie: HttpCookie) : Serializable {
    @Transient
    private var clientCookie: HttpCookie? = null
    val cookie: HttpCookie
        get() = clientCookie ?: originalCookie

    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(originalCookie.name)
        out.writeObject(originalCookie.value)
        out.writeObject(originalCookie.comment)
        out.writeObject(originalCookie.domain)
        // An absolute expiry is stored instead of the relative max age, so time spent serialized
        // is subtracted on read; maxAge 60 becomes now + 60000 ms.
        // A session cookie (negative max age) is stored without an expiry and restored as -1.
        out.writeObject(
            if (originalCookie.maxAge < 0) null
            else Date(System.currentTimeMillis() + originalCookie.maxAge * 1000L)
        )
        out.writeObject(originalCookie.path)
        out.writeInt(originalCookie.version)
        out.writeBoolean(originalCookie.secure)
    }

    /**
     * Reads must follow exactly the order and types that writeObject used.
     */
    private fun readObject(inputStream: ObjectInputStream) {
        val name = inputStream.readObject() as? String
        val value = inputStream.readObject() as? String
        val cookie = HttpCookie(name, value)
        // The transient originalCookie is not restored, so the cookie getter returns this rebuilt
        // instance.
        clientCookie = cookie
        cookie.comment = inputStream.readObject() as? String
        cookie.domain = inputStream.readObject() as? String
        val expires = inputStream.readObject() as? Date
        if (expires != null) {
            cookie.maxAge = (expires.time - System.currentTimeMillis()) / 1000
        }
        cookie.path = inputStream.readObject() as? String
        cookie.version = inputStream.readInt()
        cookie.secure = inputStream.readBoolean()
    }

    companion object {
        private const val serialVersionUID = 6374381828722046732L
    }
}
