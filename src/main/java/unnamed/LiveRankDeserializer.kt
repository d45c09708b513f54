/*
 * Gson deserializer that picks a concrete LiveRank subclass by matching the object's "rankKey"
 * against each LiveRankEnum regex, then parses the whole element as that class. A missing key, no
 * matching entry or a null parse result gives a plain LiveRank.
 */
package unnamed

import com.vallenix.tutor.live.module.liverank.LiveRank
import com.vallenix.tutor.live.module.liverank.LiveRankEnum
import com.vallenix.engine.common.helper.GsonHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.regex.Pattern

internal class LiveRankDeserializer : JsonDeserializer<LiveRank> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): LiveRank {
        return parseRank(json)
    }

    private fun parseRank(json: JsonElement?): LiveRank {
        return try {
            val rankKey = json?.asJsonObject?.get("rankKey")?.asString ?: return LiveRank()
            // The pattern and the key are both lowercased, and Pattern.matches needs the whole key
            // to match; the first entry in enum order wins.
            val live = LiveRankEnum.values().find { Pattern.matches(it.regex.lowercase(), rankKey.lowercase()) }?.clazz ?: return LiveRank()
            GsonHelper.fromJson(json, live) ?: LiveRank()
        } catch (t: Throwable) {
            // Any failure, such as a non-object element, is rethrown as JsonParseException.
            throw JsonParseException(t)
        }
    }
}
