/*
 * Pairs a Room with an id and a user id; every field has a default.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.data.Room

data class RoomEntity(
    val id: Int = 0,
    val userId: Int = 0,
    val room: Room? = null
)
