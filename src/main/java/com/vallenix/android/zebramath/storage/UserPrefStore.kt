/*
 * Keeps per-user string preferences in a Koin-supplied PrefDao: get and set both append the
 * current session's user id to the key, so each user's entries stay apart.
 */
package com.vallenix.android.zebramath.storage

import android.support.annotation.Keep

import com.zensazo.android.common.json.IJsonable

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

import unnamed.Pref
import unnamed.PrefDao
import unnamed.UserSession

@Keep
object UserPrefStore : KoinComponent {
    private val userId: Int
        get() = UserSession.instance.userId

    operator fun get(key: String): String? {
        // The dao is resolved from Koin on every call
        val prefDao: PrefDao by inject()
        return prefDao.get(key + userId)
    }

    operator fun set(key: String, value: Any?) {
        // For example, key "theme" with userId 42 becomes "theme42", by plain concatenation with
        // no separator.
        val realKey = key + userId
        val prefDao: PrefDao by inject()
        // A null value deletes the entry instead of storing anything.
        if (value != null) {
            val storedValue: String = if (value is IJsonable) {
                value.writeJson()
            } else {
                value.toString()
            }
            prefDao.upsert(Pref(realKey, storedValue))
        } else {
            prefDao.remove(realKey)
        }
    }
}
