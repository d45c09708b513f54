/*
 * Converts a Room to and from JSON text in the same way as the parent room converter; null input
 * gives null.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.data.Room

object RoomJsonConverter {
    @JvmStatic
    fun toJson(room: Room?): String? {
        return room?.writeJson()
    }

    @JvmStatic
    fun fromJson(string: String?): Room? {
        return string?.let { JsonUtils2.fromJson(it, Room::class.java) }
    }
}
