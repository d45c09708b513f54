/*
 * Property delegate that reads and writes one preference key through the PrefDao injected from the
 * given Koin context. Reads choose how to parse the stored text from the property's declared
 * return type: String as-is, Int, Boolean and Long by parsing, and IJsonable types through Gson.
 * When no row exists, the same type choice picks a default instead. Writes store toString() or
 * writeJson() text, and assigning null removes the key.
 */
package unnamed

import com.zensazo.android.common.json.IJsonable
import kotlin.reflect.KProperty
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.jvm.javaType
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class PrefDelegate<T>(
        private val context: KoinComponent,
        private val key: String
) {
    private val cachedValue: T? = null

    operator fun getValue(thisRef: KoinComponent, property: KProperty<*>): T {
        // The DAO is resolved from Koin on every read rather than held in a field.
        val prefDao by context.inject<PrefDao>()
        return prefDao.get(key)?.let { json ->
            val returnType = property.returnType
            when {
                // The String type is built with the property's own nullability, so both String and
                // String? properties match here, and the stored text is returned unchanged.
                returnType.isSubtypeOf(String::class.createType(nullable = returnType.isMarkedNullable)) -> json as T
                // A stored "42" becomes 42; text that is not a number makes toInt throw.
                returnType.isSubtypeOf(Int::class.createType()) -> (json.toInt()) as T
                returnType.isSubtypeOf(Boolean::class.createType()) -> (json.toBoolean()) as T
                returnType.isSubtypeOf(Long::class.createType()) -> (json.toLong()) as T
                returnType.isSubtypeOf(IJsonable::class.createType(nullable = returnType.isMarkedNullable)) ->
                    JsonUtils2.getGson().fromJson<T>(json, property.returnType.javaType)
                else -> TODO()
            }
        } ?: cachedValue ?: property.returnType.let { returnType ->
            when {
                // Defaults when no row exists: null for String and IJsonable types, and 0, false
                // or 0L for the primitives.
                returnType.isSubtypeOf(String::class.createType(nullable = returnType.isMarkedNullable)) -> null as T
                returnType.isSubtypeOf(Int::class.createType()) -> 0 as T
                returnType.isSubtypeOf(Boolean::class.createType()) -> false as T
                returnType.isSubtypeOf(Long::class.createType()) -> 0L as T
                returnType.isSubtypeOf(IJsonable::class.createType(nullable = returnType.isMarkedNullable)) -> null as T
                else -> TODO()
            }
        }
    }

    operator fun setValue(thisRef: KoinComponent, property: KProperty<*>, value: T?) {
        val prefDao by context.inject<PrefDao>()
        // Assigning null deletes the row instead of storing it, so the next read falls through to
        // the type's default.
        if (value != null) {
            // IJsonable values are stored as their JSON text so the read path can rebuild them
            // with Gson; anything else is stored as toString(), so true is stored as "true".
            prefDao.upsert(Pref(key, if (value is IJsonable) value.writeJson() else value.toString()))
        } else {
            prefDao.remove(key)
        }
    }
}
