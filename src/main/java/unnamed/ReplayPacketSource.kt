/*
 * Adapts the room interface into the chunk source that ReplayPacketProducer reads. The init block
 * sets up a ReplaySyncer with offline mode, a composite cache and the episode replay info.
 * fetchChunkPackets downloads one chunk and parses it into packets, and getChunkIndex maps a play
 * position to a chunk through ReplayMediaInfo.
 */
package unnamed

import android.support.annotation.WorkerThread
import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import com.vallenix.tutor.live.room.roominterface.RoomInterface

class ReplayPacketSource(private val roomInterface: RoomInterface<*>) {

    private val chunkFetcher = ReplaySyncer(roomInterface.pageId)
    private val logger = ReplayLoggerFactory.getLogger("ReplayPacketSource")

    /**
     * Read from the data manager on each call, not captured once.
     */
    private val episodeId: Int
        get() = roomInterface.dataManager.episodeId

    val replayMediaInfo: ReplayMediaInfo
        get() = roomInterface.episodeReplayInfo.replayMediaInfo

    init {
        val bundle = roomInterface.dataManager
        chunkFetcher.setOffline(bundle.isOfflineMode)
        chunkFetcher.setCache(CompositeReplayCache(OnlineReplayCache(), roomInterface.sceneInterface))
        //interface 里面有getter
        chunkFetcher.setReplayInfo(roomInterface.episodeReplayInfo)
    }

    @WorkerThread
    fun fetchChunkPackets(type: ReplayDataType, chunkIndex: Int): Array<ReplayPacket>? {
        // Yields null for a failed fetch, missing data or a parse failure; only the parse failure
        // is logged.
        val result = chunkFetcher.fetch(episodeId, type, chunkIndex)
        if (result.isSuccess) {
            val bytes = result.data
            if (bytes != null) {
                return ReplayChunk.parse(type, bytes).run {
                    this?.getPackets() ?: run {
                        logger?.info("readChunkPackets", "parse error: type = $type, chunkIndex = $chunkIndex, episodeId = $episodeId")
                        null
                    }
                }
            }
        }
        return null
    }

    fun getChunkIndex(type: ReplayDataType, npt: Long): Int = replayMediaInfo.findIndex(type, npt)
}
