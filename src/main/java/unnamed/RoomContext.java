package unnamed;

/**
 * The room model a RoomInterface hands out through getRoom(): SmallRoom, and ConanLargeRoom through
 * LargeRoomContract.
 */
public interface RoomContext {
}
