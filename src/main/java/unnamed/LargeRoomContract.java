package unnamed;

/**
 * The large-class room model (ConanLargeRoom) as ConanLargeRoomInterface.getRoom() returns it.
 */
public interface LargeRoomContract extends RoomContext {
}
