/*
 * Declares a provider of a chosen IRoomInfo subtype, and a listener told when the room closes.
 */
package unnamed;

import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;

public interface RoomInfoContract {
    interface RoomInfoProvider<TRoomInfo extends IRoomInfo> {
        TRoomInfo getRoomInfo();
    }

    interface RoomStateListener extends BaseView {
        void onRoomClosed();
    }
}
