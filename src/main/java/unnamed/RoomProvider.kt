/*
 * An upsert handler for room entities that adds a lookup by room id and user id.
 */
package unnamed

abstract class RoomProvider : UpsertHandler<RoomEntity>() {

    companion object {
        @JvmStatic
        fun findRoomFor(provider: RoomProvider, roomId: Int): RoomEntity? {
            val session = UserSession.instance
            return provider.findRoom(roomId, session.userId)
        }
    }

    /**
     * 根据房间 Id 查找。
     */
    abstract fun findRoom(roomId: Int, userId: Int): RoomEntity?

}
