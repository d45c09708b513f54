/*
 * Turns a room info stat into listener calls: reconnect callbacks when stage is 4, otherwise an
 * error carrying the user count.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.livecast.websocket.data.RoomInfoStat

class RoomInfoStatHandler(val manager: LiveRoomManager, private val stat: RoomInfoStat) : StatItem<RoomInfoStat>() {
    override val statData: RoomInfoStat get() = stat

    override fun release() {
        if (stat.stage == 4) {
            manager.listener?.onReconnecting()
            // onReconnected fires at once if timestamp is reached; otherwise it is delayed by the
            // gap, e.g. 5000 and 3000 give 2000.
            if (stat.timestamp <= manager.liveElapsed) {
                manager.listener?.onReconnected()
            } else {
                CoinLauncher.postToMainDelayed(stat.timestamp - manager.liveElapsed) {
                    manager.listener?.onReconnected()
                }
            }
        } else {
            manager.listener?.onError(stat.userCount)
        }
    }
}
