package unnamed

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * JSON reading and writing for the Kotlin screens, on JsonUtils2's Gson (so the registered type
 * adapters apply).
 */
object JsonMapper {
    @JvmStatic
    fun getDeserializer(): Gson = JsonUtils2.getGson()

    @JvmStatic
    fun <T> parseJson(json: String?, clazz: Class<T>): T = getDeserializer().fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJsonElement(element: JsonElement, clazz: Class<T>): T = getDeserializer().fromJson(element, clazz)

    @JvmStatic
    fun arrayToJson(array: Array<out Any?>): String = getDeserializer().toJson(array)

    @JvmStatic
    fun <K, V> jsonToMap(json: String?, typeToken: TypeToken<Map<K, V>>): Map<K, V>? = getDeserializer().fromJson(json, typeToken.type)
}
