/*
 * Converts a ParentsClassRoom to and from JSON text. A null input gives null in either direction,
 * and @JvmStatic allows static calls from Java.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom

object ParentRoomJsonConverter {
    @JvmStatic
    fun toJson(room: ParentsClassRoom?): String? {
        return room?.writeJson()
    }

    @JvmStatic
    fun fromJson(string: String?): ParentsClassRoom? {
        return string?.let { JsonUtils2.fromJson(it, ParentsClassRoom::class.java) }
    }
}
