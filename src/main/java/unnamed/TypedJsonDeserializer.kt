/*
 * Builds Gson deserializers for polymorphic IJsonable types: the integer "type" field of each JSON
 * object picks the concrete class from a lookup, and the element is then parsed as that class.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.zensazo.android.common.json.IJsonable
import java.lang.reflect.Type

object TypedJsonDeserializer {

    fun <T: IJsonable> fromPairs(vararg args: Pair<Int, Class<out T>>): JsonDeserializer<T> {
        // If a type key appears twice, mapOf keeps the last pair.
        val map = mapOf(*args)
        return fromMapper {
            map[it]
        }
    }

    private fun <T: IJsonable> fromMapper(mapper: (Int) -> Class<out T>?): JsonDeserializer<T> {
        return object : JsonDeserializer<T> {
            private fun parseElement(element: JsonElement): T? {
                try {
                    val type = element.asJsonObject.get("type").asInt
                    // An unmapped type yields null rather than an error; a non-object element, a
                    // missing or non-integer type, or a parse failure is wrapped in
                    // JsonParseException.
                    val clazz = mapper(type) ?: return null
                    return JsonUtils2.fromJsonElement(element, clazz)
                } catch (e: Throwable) {
                    throw JsonParseException(e)
                }
            }

            override fun deserialize(element: JsonElement,
                                     type: Type,
                                     context: JsonDeserializationContext): T? {
                return parseElement(element)
            }
        }
    }
}
