/*
 * Declares what a replay data provider exposes, namely its data types and a filter on packet
 * producers. It also holds a factory that picks the set of replay data types from the room's
 * slim-replay flags.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import com.vallenix.tutor.live.room.roominterface.RoomInterface

interface ReplayDataProvider {
    val dataTypes: ArrayList<ReplayDataType>
    val packetFilter: (ReplayPacketProducer) -> Boolean

    object ReplayPlayerFactory {
        @JvmStatic
        fun create(roomInterface: RoomInterface<*>): ReplayDataTypes {
            // Slim with video is tested first, because the plain slim check alone would also match
            // it.
            return if (roomInterface.dataManager.isReplaySlim && roomInterface.episodeReplayInfo.isSlimReplayWithVideo) {
                SlimVideoReplayDataTypes()
            } else if (roomInterface.dataManager.isReplaySlim) {
                AudioReplayDataTypes()
            } else {
                ReplayDataTypes()
            }
        }
    }
}
