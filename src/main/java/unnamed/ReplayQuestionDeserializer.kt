/*
 * Gson deserializer that chooses a ReplayPageQuestion subclass from the numeric "type" field and
 * then parses the whole element as that class.
 */
package unnamed

import com.vallenix.tutor.live.module.replayquiz.ReplayBlankFillingQuestion
import com.vallenix.tutor.live.module.replayquiz.ReplayChoiceQuestion
import com.vallenix.tutor.live.module.replayquiz.ReplayPageQuestion
import com.vallenix.tutor.live.module.replayquiz.ReplayUnknownQuestion
import com.vallenix.engine.common.helper.GsonHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class ReplayQuestionDeserializer : JsonDeserializer<ReplayPageQuestion> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): ReplayPageQuestion {
        return parseQuestion(json)
    }

    private fun parseQuestion(json: JsonElement?): ReplayPageQuestion {
        return try {
            // A missing field gives null, while a non-numeric value throws and is wrapped below.
            val questionType = json?.asJsonObject?.get("type")?.asInt
            // 题型：1、2、3 为选择题，61 为填空题
            val live = when (questionType) {
                1, 2, 3 -> ReplayChoiceQuestion::class.java
                61 -> ReplayBlankFillingQuestion::class.java
                else -> ReplayUnknownQuestion::class.java
            }
            GsonHelper.fromJson(json, live)
        } catch (t: Throwable) {
            // Any failure, such as a non-object element, is rethrown as JsonParseException.
            throw JsonParseException(t)
        }
    }
}
