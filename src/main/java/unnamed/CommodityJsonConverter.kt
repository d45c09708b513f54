/*
 * Converts commodity lists to and from JSON through JsonUtils2 and returns null for null input.
 * Each anonymous TypeToken keeps the List<Commodity> element type available to Gson.
 */
package unnamed

import com.vallenix.android.zebramath.lesson.data.Commodity
import com.google.gson.reflect.TypeToken

object CommodityJsonConverter {

    @JvmStatic
    fun toJson(commodities: List<Commodity>?): String? {
        return commodities?.let { JsonUtils2.toJsonList(it, object : TypeToken<List<Commodity>>() {}) }
    }

    @JvmStatic
    fun fromJson(json: String?): List<Commodity>? {
        return json?.let { JsonUtils2.fromJsonList(it, object : TypeToken<List<Commodity>>() {}) }
    }

}
