/*
 * An upsert handler for parent room entities that adds a lookup by room id and user id.
 */
package unnamed

abstract class ParentRoomProvider : UpsertHandler<ParentRoomEntity>() {

    /**
     * 根据房间 Id 查找。
     */
    abstract fun findParentRoom(roomId: Int, userId: Int): ParentRoomEntity?

}
