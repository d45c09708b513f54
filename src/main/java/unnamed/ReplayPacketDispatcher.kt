/*
 * Hands replay packets to the engine and callback on one background thread. Until flushQueue runs,
 * non-reset batches are held in pendingPackets. Reset batches, and all batches after the flush, go
 * to a single-thread executor that runs them in submission order. A reset batch that finishes
 * without cancellation clears the queue and tells the engine and callback the reset is done.
 */
package unnamed

import android.util.Log
import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import com.vallenix.tutor.live.engine.IReplayEngineCallback
import com.vallenix.tutor.live.engine.ReplayEngine
import java.util.concurrent.Executors

class ReplayPacketDispatcher(val engine: ReplayEngine, private val callback: IReplayEngineCallback) {
    /**
     * Guarded by synchronizing on the list itself, since the executor thread clears it while
     * callers add to it.
     */
    val pendingPackets = mutableListOf<Array<ReplayPacket>>()
    @Volatile
    private var canceled: Boolean = false
    var queueing: Boolean = true

    private val executor = Executors.newSingleThreadExecutor()

    fun dispatch(packets: List<ReplayPacket>, reset: Boolean) {
        if (queueing && !reset) {
            synchronized(pendingPackets) { pendingPackets.add(packets.toTypedArray()) }
        } else if (!executor.isShutdown) {
            executor.execute(object : Runnable {
                override fun run() {
                    // Head packets are skipped. Media goes to the engine with its audio and RTP
                    // flags, user data goes to the callback, and any other type is dropped.
                    packets.filter { !it.isHeadPacket() }.forEach {
                        if (Thread.interrupted() || canceled) {
                            // return@forEach only skips this packet; the loop still visits the
                            // rest, and each of them is skipped too.
                            return@forEach
                        }
                        if (ReplayDataType.isMediaType(it.type)) {
                            engine.receivePacket(it.payload, ReplayDataType.isAudioMediaType(it.type), ReplayDataType.isRtpMediaType(it.type))
                        } else if (ReplayDataType.isUserDataType(it.type)) {
                            Log.i(TAG, "userData npt = ${it.npt}")
                            callback.onUserData(it.payload)
                        }
                    }
                    if (!canceled && reset) {
                        synchronized(pendingPackets) { pendingPackets.clear() }

                        engine.confirmReset()
                        callback.onSyncMedia()
                    }
                }
            })
        }
    }

    fun flushQueue() {
        if (!queueing) {
            return
        }
        queueing = false
        val packets = synchronized(pendingPackets) {
            ArrayList(pendingPackets).also { pendingPackets.clear() }
        }
        if (packets.isEmpty()) {
            // An empty queue still sends an empty reset batch, so confirmReset and onSyncMedia run
            // once.
            dispatch(mutableListOf(), true)
        } else {
            packets.forEach {
                // queueing is now false, so each held batch goes straight to the executor as a
                // reset batch and triggers its own confirmReset and onSyncMedia.
                dispatch(it.toList(), true)
            }
        }
    }

    fun cancel() {
        canceled = true
        // Tasks already queued still run but, seeing canceled, skip every packet and the reset
        // step.
        executor.shutdown()
    }

    companion object {
        private const val TAG = "ReplayPacketDispatcher"
    }
}
