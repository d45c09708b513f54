/*
 * Extension functions that look up a room by id and upsert a room tagged with the current user's
 * id.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.storage.AppDatabase

fun AppDatabase.getRoom(id: Int): Room? {
    return RoomProvider.findRoomFor(roomDao(), id)?.room
}

fun AppDatabase.saveRoom(room: Room) {
    roomDao().upsert(RoomEntity(room.id, UserSession.instance.userId, room))
}
