/*
 * Merges several per-data-type packet producers into one stream ordered by npt. One producer is
 * created for each data type the provider lists, all starting at time 0 and sharing the source and
 * observer. Each read picks the producer whose head packet has the smallest npt. The chosen index
 * is cached, so a peek followed by a poll returns the same packet; poll and reset clear the cache.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.Log
import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import kotlin.math.max
import kotlin.math.min

@SuppressLint("LogNotTimber")
class ReplayPacketStream(
    private val source: ReplayPacketSource,
    private val playerStrategy: ReplayDataProvider,
    private val observer: ReplayPacketCallback?) {

    private val startTime = 0L

    private val streams = playerStrategy.dataTypes.mapIndexed { index, replayDataType: ReplayDataType ->
        Log.i(TAG, "index = $index, producer = $replayDataType")
        ReplayPacketProducer(replayDataType, startTime, source, observer)
    }.toMutableList()

    private var currentIndex = -1


    /**
     * Only producers accepted by the provider's packetFilter are checked; if none are accepted,
     * the result is true.
     */
    fun allProducersReady(): Boolean {
        return streams
            .asSequence()
            .filter { playerStrategy.packetFilter(it) }
            .all {
                it.hasData()
            }
    }


    fun reset(timestamp: Long) {
        Log.i(TAG, "reset: $timestamp")
        currentIndex = -1
        streams.forEach {
            it.reset(timestamp, true)
        }
    }


    /**
     * Requires at least one producer with data, since selectEarliestIndex otherwise leaves the
     * index at -1.
     */
    fun peek(): ReplayPacket {
        selectEarliestIndex()
        return streams[currentIndex].peekPacket()
    }


    fun poll(): ReplayPacket {
        selectEarliestIndex()
        val packet = streams[currentIndex].takePacket()
        Log.i(TAG, "poll(), ${packet.npt}, index = $currentIndex")
        // Cleared because the taken producer's head has changed, so the next call must scan again.
        currentIndex = -1
        return packet
    }


    fun close() {
        Log.i(TAG, "close()")
        currentIndex = -1
        synchronized(this) {
            streams.forEach {
                it.close()
            }
            streams.clear()
        }
    }

    fun dumpSnapshot() {
        streams.forEach {
            try {
                // Holds each producer's own lock while its queue is read and sliced.
                it.lock.lock()
                Log.i(it.tag, "snapshot: npt = ${it.npt}, completed = ${it.completed}, " +
                    "queue size = ${it.queue.size}, " +
                    "top 5 = ${it.queue.subList(0, min(it.queue.size, 5)).map { it.npt }}, " +
                    "tail 5 = ${it.queue.subList(max(it.queue.size - 5, 0), it.queue.size).map { it.npt }}, " +
                    "nextChunkIndex = ${it.nextIndex}" +
                    ", gap = ${it.gap}")
            } finally {
                it.lock.unlock()
            }
        }
    }


    /**
     * A cached index is reused so peek and poll agree. Example: heads with npt 500, none and 320
     * give index 2; on ties the first producer wins, because minByOrNull keeps the first minimum.
     */
    private fun selectEarliestIndex() {
        if (currentIndex >= 0) {
            return
        }
        streams.withIndex()
            .filter {
                it.value.hasData()
            }
            .minByOrNull {
                it.value.peekPacket().npt
            }
            ?.also {
                currentIndex = it.index
            }
            ?: let {
                currentIndex = -1
            }
    }

    companion object {
        private const val TAG = "ReplayPacketStream"
    }
}
