/*
 * Runs one background thread per replay data type that fills a queue with packets from a play
 * position npt onward. The loop waits in awaitData until fetching is allowed, then fetchPackets
 * maps npt to a chunk index, downloads and parses that chunk through ReplayPacketSource and
 * appends packets at or after npt. Consumers use hasData, peekPacket and takePacket, while reset
 * moves the position. The npt and nextIndex pair captured before a fetch is rechecked afterwards
 * so results from before a reset are dropped. All queue and position state is guarded by lock, and
 * close interrupts the thread.
 */
package unnamed

import android.util.Log
import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max

// 单个生产线程
class ReplayPacketProducer(val replayDataType: ReplayDataType, npt: Long, private val source: ReplayPacketSource, private val callback: ReplayPacketCallback?) {
    val tag = "ReplayPacketProducer:$replayDataType"

    @Volatile
    var completed: Boolean = false

    @Volatile
    var nextIndex: Int = -1

    @Volatile
    var gap = 0

    @Volatile
    var npt: Long = npt
        private set

    val queue = LinkedList<ReplayPacket>()

    val lock = ReentrantLock()
    private val notEmpty = lock.newCondition()
    private val notFull = lock.newCondition()
    private val lastChunkIndex = source.replayMediaInfo.getIndexCount(replayDataType)
    /**
     * Loops until interrupted; an InterruptedException thrown by await ends the thread.
     */
    private val fetchThread = Thread(Runnable {
        try {
            while (!Thread.currentThread().isInterrupted) {
                awaitData()
                fetchPackets()
            }
        } catch (e: InterruptedException) {
            Log.i("ReplayPacketTypeStream", "fetchReplayPackets: $e")
        }
    }, tag)

    fun hasData(): Boolean = lock.withLock { !queue.isEmpty() }

    /**
     * True when reset has changed npt or nextIndex since the caller read them, so its work belongs
     * to an older position.
     */
    private fun isStale(npt: Long, index: Int) = (npt != this.npt || index != nextIndex)

    /**
     * clear=false keeps the queued packets, which lets takePacket extend the queue from its tail.
     */
    fun reset(npt: Long, clear: Boolean) {
        try {
            lock.lock()
            this.npt = npt
            completed = false
            nextIndex = -1
            gap = 0
            if (clear) {
                queue.clear()
                notFull.signal()
            }
            notEmpty.signal()
            Log.i(tag, "reset: $npt, queue = ${queue.size}")
        } finally {
            lock.unlock()
        }
    }

    fun peekPacket(): ReplayPacket = lock.withLock { queue.peek() }

    fun takePacket(): ReplayPacket {
        try {
            lock.lock()
            val packet = queue.poll()
            notFull.signal()
            // Below 100 packets and not complete, the position moves to one past the newest queued
            // npt, or the taken packet's npt if the queue is empty; reset then sets gap to 0 and
            // nextIndex to -1, letting awaitData fetch again.
            if (queue.size < 100 && !completed) {
                val last = queue.peekLast()
                reset((last?.npt ?: packet.npt) + 1, false)
            }
            return packet
        } finally {
            lock.unlock()
        }
    }

    // 抓取任务执行
    private fun fetchPackets() {
        val npt: Long     //下次抓取位置
        val index: Int    //下一个分块索引

        val chunkIndex: Int    //本次抓取位置
        try {
            lock.lock()
            npt = this.npt
            index = nextIndex
            // Example: npt in chunk 5 after a reset gives gap -6 and fetches 5, then gap 1 fetches
            // 6, then gap 2 fetches 7, and the next awaitData blocks.
            val sourceIndex = source.getChunkIndex(replayDataType, npt).also { gap = nextIndex - it }
            Log.i(tag, "chunkIndex = $sourceIndex, nextIndex = $nextIndex")
            // The larger index resumes after the last queued chunk; after a reset nextIndex is -1,
            // so the chunk holding npt wins.
            chunkIndex = max(sourceIndex, nextIndex)
            // A lookup of -1 or an index at or past the chunk count ends the stream: EMPTY is
            // queued and awaitData blocks until the next reset.
            if (chunkIndex == -1 || chunkIndex >= lastChunkIndex) {
                completed = true
                Log.i(tag, "fetch complete")
                queue.offer(ReplayPacket.EMPTY)
                return
            }
        } finally {
            lock.unlock()
        }
        // The download runs outside the lock, so a reset may happen meanwhile; staleness is
        // checked before and after it.
        if (isStale(npt, index)) {
            Log.i(tag, "resetHappened 1")
            return
        }
        //获取packets
        val packets = source.fetchChunkPackets(replayDataType, chunkIndex)
        Log.i(tag, "fetch: npt = $npt, chunkIndex = $chunkIndex, packets = ${packets?.size ?: 0}, size = ${queue.size}")
        if (isStale(npt, index)) {
            Log.i(tag, "resetHappened 2")
            return
        } else if (packets == null && callback != null) {
            callback.onFetchFailed()
            return
        }

        //循环添加到队列
        packets?.filter { it.npt >= npt && !it.isHeadPacket() }?.run {
            for (e in this) {
                // The lock is taken per packet so consumers can interleave; a reset mid-chunk
                // stops adding.
                try {
                    lock.lock()
                    if (!isStale(npt, index)) {
                        queue.add(e)
                    } else {
                        Log.i(tag, "resetHappened 3")
                        return@run
                    }
                } finally {
                    lock.unlock()
                }
            }
            // nextIndex advances only if no reset intervened, so a new position keeps -1 and
            // recomputes its chunk.
            lock.withLock {
                if (!isStale(npt, index)) {
                    nextIndex = chunkIndex + 1
                }
            }
        }

        Log.i(tag, "queue size = ${queue.size}, peek npt = ${queue.peek()?.npt ?: -1}")
    }

    private fun awaitData() {
        try {
            lock.lock()
            // Waits while complete, while no position is set, or while gap is above 1; only reset
            // signals notEmpty.
            while (completed || npt == -1L || gap > 1) {
                Log.i(tag, "wait, completed = $completed, npt = $npt, gap = $gap")
                notEmpty.await()
            }
        } finally {
            lock.unlock()
        }
    }

    fun close() {
        Log.i(tag, "close()")
        fetchThread.interrupt()
    }

    /**
     * Starts the thread last, because Kotlin runs property initialisers in declaration order and
     * the loop needs lock, queue and lastChunkIndex ready.
     */
    init {
        fetchThread.start()
        Log.i(tag, "start()")
    }
}
