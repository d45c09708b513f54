/*
 * Room converters that store a Mission column as JSON text and read it back. Null maps to null in
 * both directions.
 */
package unnamed

import android.arch.persistence.room.TypeConverter

import com.vallenix.android.zebramath.mission.data.Mission

object MissionJsonConverter {

    @TypeConverter
    @JvmStatic
    fun toJson(mission: Mission?): String? {
        return mission?.writeJson()
    }

    @TypeConverter
    @JvmStatic
    fun fromJson(json: String?): Mission? {
        return json?.fromJson<Mission>()
    }
}
