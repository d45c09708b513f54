/*
 * Loads the data for one seek off the main thread. It collects the video RTP and RTCP packets in
 * the 3500 npt before the target and replays the user data before the target into the room as a
 * simulation. Back on the main thread, it confirms the matching seek request, dispatches the
 * packets as a reset batch and wakes the play loop. Cancellation is checked between chunk fetches,
 * so a superseded seek stops early.
 */
package unnamed

import android.os.AsyncTask
import android.util.Log
import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import kotlin.math.max

class SeekTask(private val seekId: Int, private val targetNpt: Long, private val source: ReplayPacketSource, private val player: ReplayPacketPlayer2) : AsyncTask<Void, Void, List<ReplayPacket>?>() {

    override fun doInBackground(vararg params: Void?): List<ReplayPacket>? {
        // Example: target 10000 gives 6500..10000 inclusive, and target 2000 is clamped to
        // 0..2000.
        val window = LongRange(max(targetNpt - 3500L, 0L), targetNpt)
        val types = arrayOf(ReplayDataType.VIDEO_RTP, ReplayDataType.VIDEO_RTCP)
        val packets = ArrayList<ReplayPacket>()

        val now = System.currentTimeMillis()
        outer@ for (type in types) {
            if (isCancelled) {
                break@outer
            }
            val typeStart = System.currentTimeMillis()
            val startIndex = source.getChunkIndex(type, window.start)
            Log.i("SeekTask", "diff 1 = ${System.currentTimeMillis() - typeStart}, startIndex = $startIndex")
            val last = source.getChunkIndex(type, window.endInclusive)
            Log.i("SeekTask", "diff 2 = ${System.currentTimeMillis() - typeStart}, lastIndex = $last")

            // Covers every chunk from the one holding the window start to the one holding its end.
            for (i in startIndex..last) {
                if (isCancelled) {
                    break@outer
                }
                val chunk = source.fetchChunkPackets(type, i)
                Log.i("SeekTask", "diff 3 = ${System.currentTimeMillis() - typeStart}")
                if (isCancelled) {
                    break@outer
                }
                // A null chunk is skipped, and chunks may hold packets outside the window, so they
                // are filtered.
                val slice = chunk?.filter { window.contains(it.npt) }
                if (slice != null) {
                    Log.i("SeekTask", "diff 4 = ${System.currentTimeMillis() - typeStart}")
                    if (isCancelled) {
                        break@outer
                    }
                    // The result is grouped by type, all RTP before all RTCP, rather than sorted
                    // by npt.
                    packets.addAll(slice)
                }
            }
        }
        Log.i("SeekTask", "media data finish = ${(System.currentTimeMillis() - now)}")

        // User data comes from the single chunk holding the target; head packets are kept whatever
        // their npt.
        val index = source.getChunkIndex(ReplayDataType.USER_DATA, targetNpt)
        val userData = source.fetchChunkPackets(ReplayDataType.USER_DATA, index)?.filter { it.isHeadPacket() || it.npt < targetNpt }

        if (userData?.isNotEmpty() == true) {
            // The simulated room state is applied here on the background thread, before the media
            // is dispatched.
            player.roomInterface.engine.beginSimulation()
            player.callback.onSimulatedRoom(userData.map { it.payload })
            player.roomInterface.engine.endSimulation()
        }

        Log.i("SeekTask", "user data finish = ${(System.currentTimeMillis() - now)}")

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a partial list is
        // never dispatched.
        return packets
    }

    override fun onPostExecute(result: List<ReplayPacket>?) {
        if (result != null) {
            Log.i("ReplayPacketPlayer", "confirmSeek($seekId, ${result.size})")
        }
        result?.let {
            try {
                player.lock.lock()
                Log.i("ReplayPacketPlayer", "safeRun, lock: ${Thread.currentThread().name}")
                // Both fields are checked because the loop may or may not have moved the request
                // into currentSeek yet; matchesSeek also marks a match confirmed.
                if ((ReplayPacketPlayer2.matchesSeek(player.currentSeek, seekId) || ReplayPacketPlayer2.matchesSeek(player.incomingSeek, seekId)) && it != null) {
                    player.dispatcher.dispatch(it, true)
                }
                // Signals even without a match so the waiting loop rechecks its conditions.
                player.condition.signalAll()

                player.stream.dumpSnapshot()
            } finally {
                player.lock.unlock()
                Log.i("ReplayPacketPlayer", "safeRun, unlock: ${Thread.currentThread().name}")
            }
        }
    }
}
