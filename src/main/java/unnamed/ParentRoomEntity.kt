/*
 * Pairs a parents' class room with an id and a user id; every field has a default.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom

data class ParentRoomEntity(
    val id: Int = 0,
    val userId: Int = 0,
    val room: ParentsClassRoom? = null
)
