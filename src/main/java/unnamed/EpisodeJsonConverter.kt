/*
 * Room converters that store an Episode column as JSON text and read it back. Null maps to null in
 * both directions.
 */
package unnamed

import android.arch.persistence.room.TypeConverter

import com.vallenix.android.zebramath.mission.data.Episode

object EpisodeJsonConverter {
    @TypeConverter
    @JvmStatic
    fun toJson(episode: Episode?): String? {
        return episode?.writeJson()
    }

    @TypeConverter
    @JvmStatic
    fun fromJson(json: String?): Episode? {
        return json?.fromJson<Episode>()
    }
}
