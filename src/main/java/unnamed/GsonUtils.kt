package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * A pretty-printing Gson for readable dumps, and the generic Type of a reified type argument.
 */
object GsonUtils {
    private val prettyGson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }

    @JvmStatic
    fun getGson(): Gson = prettyGson

    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
