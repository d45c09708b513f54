/*
 * Stores preference strings by key through a PrefDao fetched from Koin on each call, exposed as
 * index-style get and set operators.
 */
package com.vallenix.android.zebramath.storage

import android.support.annotation.Keep
import com.zensazo.android.common.json.IJsonable
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import unnamed.Pref
import unnamed.PrefDao

@Keep
object CommonPrefStore: KoinComponent {
    operator fun get(key: String): String? {
        val prefDao by inject<PrefDao>()
        return prefDao.get(key)
    }

    operator fun set(key: String, value: Any?) {
        val prefDao by inject<PrefDao>()
        value?.let {
            // IJsonable values are saved as JSON text, others via toString(); a null value removes
            // the key.
            val storedValue = if (it is IJsonable) it.writeJson() else it.toString()
            prefDao.upsert(Pref(key, storedValue))
        } ?: kotlin.run { prefDao.remove(key) }
    }
}
