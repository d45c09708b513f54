package unnamed;

/**
 * Posted on the default EventBus once the room is entered (EnterRoomFlowPresenter); presenters that
 * waited for the room run their deferred work on it.
 */
public class RoomEnteredEvent {
}
