/*
 * Drives replay playback on a dedicated thread. The loop waits while paused, applies pending
 * seeks, then reads packets whose npt the NptTimer clock has reached and passes them to the
 * dispatcher. Other threads change paused or incomingSeek under lock and signal condition; a
 * SeekTask loads the packets before the target and wakes the loop once it confirms the seek. When
 * producers run dry, the clock stops and the loop waits about 6 s before reporting error 600 and
 * stopping. prepare must run before seek, setSpeed, getNpt or stop, since they use the lateinit
 * fields it sets.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.vallenix.tutor.live.engine.IReplayEngineCallback
import com.vallenix.tutor.live.engine.ReplayEngine
import com.vallenix.tutor.live.room.roominterface.RoomInterface
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max

class ReplayPacketPlayer2(val roomInterface: RoomInterface<*>, val engine: ReplayEngine, val callback: IReplayEngineCallback, val packetErrorStarving: Boolean) {
    lateinit var nptTimer: NptTimer
    lateinit var stream: ReplayPacketStream
    lateinit var packetSource: ReplayPacketSource
    var seekTask: SeekTask? = null
    /**
     * playPackets drops packets below this npt; each seek sets it.
     */
    var startNpt = 0L
    /**
     * A request not yet taken by the loop, while currentSeek is the one the loop is waiting to see
     * confirmed.
     */
    var incomingSeek: SeekRequest? = null
    var currentSeek: SeekRequest? = null
    val lock = ReentrantLock()
    val condition = lock.newCondition()
    var paused = true
    /**
     * Long.MAX_VALUE means not starving, which makes the difference in setStarving negative so no
     * timeout fires.
     */
    private var lastStarvingTime = Long.MAX_VALUE

    val dispatcher = ReplayPacketDispatcher(engine, callback)

    lateinit var timerThread: Thread
    val playLoop: Runnable = object : Runnable {
        override fun run() {
            try {
                while (true) {
                    // stop interrupts this thread, and an interrupted await throws into the catch,
                    // which also ends the loop.
                    if (Thread.currentThread().isInterrupted) {
                        return
                    }
                    if (waitAndSeek()) {
                        playPackets()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error: ${e.message}, ${e.cause}")
            }
        }
    }

    /**
     * Returns true only when not paused, after any pending seeks have been applied.
     */
    private fun waitAndSeek(): Boolean {
        try {
            lock.lock()
            Log.i(TAG, "safeRun, lock: ${Thread.currentThread().name}")
            // While paused with no seek pending, the clock is stopped and the thread sleeps until
            // play, pause or seek signals.
            while (paused && incomingSeek == null) {
                nptTimer.setElapsing(false)
                Log.i(TAG, "canPlay, wait pause")
                condition.await()
            }
        } finally {
            lock.unlock()
            Log.i(TAG, "safeRun, unlock: ${Thread.currentThread().name}")
        }
        Log.i(TAG, "canPlay, incomingSeek notNull ${incomingSeek != null}")
        // Loops because a newer seek can arrive while waiting, and it then replaces the one being
        // waited on.
        while (incomingSeek != null) {
            lock.withLock {
                currentSeek = incomingSeek
                incomingSeek = null
            }
            // Clock and stream move to the seek target before waiting for confirmation.
            nptTimer.reset(currentSeek!!.npt)
            stream.reset(currentSeek!!.npt)
            try {
                lock.lock()
                Log.i(TAG, "safeRun, lock: ${Thread.currentThread().name}")
                // Ends when SeekTask.onPostExecute marks the request confirmed through
                // matchesSeek, or when a newer seek arrives.
                while (incomingSeek == null && !currentSeek!!.isConfirmed) {
                    Log.i(TAG, "canPlay, wait seek confirm")
                    condition.await()
                }
            } finally {
                lock.unlock()
                Log.i(TAG, "safeRun, unlock: ${Thread.currentThread().name}")
            }
            currentSeek = null
        }
        if (!paused) {
            nptTimer.setElapsing(true)
        }

        return !paused
    }

    /** Builds the source, the packet stream and the clock, and starts the play loop (paused). */
    fun prepare() {
        packetSource = ReplayPacketSource(roomInterface)
        stream = ReplayPacketStream(packetSource, ReplayDataProvider.ReplayPlayerFactory.create(roomInterface), PlayerCallback(this))
        nptTimer = NptTimer()
        timerThread = Thread(playLoop, TAG)
        timerThread.start()
    }

    /** The first play hands on what the dispatcher queued, then the loop runs. */
    fun play() {
        // Only the first call does anything, since flushQueue clears queueing.
        dispatcher.flushQueue()
        lock.withLock {
            paused = false
            condition.signalAll()
        }
    }

    fun pause() {
        lock.withLock {
            paused = true
            condition.signalAll()
        }
    }

    fun isPaused(): Boolean = paused

    fun setSpeed(speed: Float) {
        nptTimer.setSpeed(speed, true)
        engine.setPlaySpeed(speed)
    }

    /** A new seek replaces a pending one; its task loads the packets before npt and confirms it. */
    fun seek(npt: Long) {
        lock.withLock {
            // cancel(false) does not interrupt the task; doInBackground checks isCancelled between
            // chunk fetches instead.
            seekTask?.cancel(false)
            // Each request gets a fresh id, so a stale task's id does not match it.
            val request = SeekRequest.of(counter.incrementAndGet(), npt)
            startNpt = npt
            incomingSeek = request
            seekTask = SeekTask(request.seekId, npt, packetSource, this).apply { execute() }
            condition.signalAll()
        }
    }

    fun stop() {
        Log.i(TAG, "stop()")
        if (timerThread.isAlive) {
            timerThread.interrupt()
        }
        stream.close()
        dispatcher.cancel()
    }

    fun getNpt(): Long {
        return nptTimer.getNpt()
    }

    private fun setStarving(starving: Boolean) {
        Log.i(TAG, "starving is $starving")
        callback.onReplayLoadingStatus(starving)
        if (starving) {
            // Example: starving reports at t and at t + 7000 ms trigger the timeout on the second
            // one.
            if (System.currentTimeMillis() - lastStarvingTime > 6000L) {
                onStarvingTimeout()
            }
            lastStarvingTime = System.currentTimeMillis()
        } else {
            lastStarvingTime = Long.MAX_VALUE
        }
    }

    private fun onStarvingTimeout() {
        Log.d(TAG, "notify starving error")
        cancelPending()
        callback.onError(600, 0)
        stop()
    }

    fun cancelPending() {
        // Removes every callback and message queued on this main-thread handler.
        handler.removeCallbacksAndMessages(null)
    }

    val counter = AtomicInteger(0)
    val handler = Handler(Looper.getMainLooper())
    val starvingCheck: () -> Unit = {
        if (!AppState.isInBackground()) {
            onStarvingTimeout()
        }
    }

    private fun playPackets() {
        Log.i(TAG, "play packets")
        // Packets with npt up to this clock value are due now.
        val maxReadNpt = nptTimer.getNpt()
        Log.i(TAG, "curMaxReadNpt: $maxReadNpt, time = ${TimeUtils.formatDuration(maxReadNpt)}")

        val packets = ArrayList<ReplayPacket>()
        // Drops packets before startNpt and stops at the first packet that is not yet due.
        while (stream.allProducersReady()) {
            val packet = stream.peek()
            if (packet.npt < startNpt) {
                stream.poll()
                continue
            }
            if (packet.npt > maxReadNpt) {
                break
            }
            packets.add(stream.poll())
        }
        if (!packets.isEmpty()) {
            Log.i(TAG, "dispatch")
            setStarving(false)
            dispatcher.dispatch(packets, false)
        }
        // Starving path: the clock stops and the stream restarts at the current position while the
        // loop waits for data.
        if (!stream.allProducersReady()) {
            setStarving(true)
            var waited = 0L
            nptTimer.setElapsing(false)
            stream.reset(nptTimer.getNpt())

            try {
                lock.lock()
                Log.i(TAG, "safeRun, lock: ${Thread.currentThread().name}")
                // wait in 100 ms steps; give up after 6 s without data
                while (incomingSeek == null && !stream.allProducersReady()) {
                    Log.i(TAG, "play wait until timeout, $waited")
                    // Each wake counts as 100 ms even if signalled early, so 61 wakes give 6100 >
                    // 6000 and end in the timeout.
                    condition.await(100L, TimeUnit.MILLISECONDS)
                    waited += 100L
                    if (waited > 6000L) {
                        onStarvingTimeout()
                        break
                    }
                }
            } finally {
                lock.unlock()
                Log.i(TAG, "safeRun, unlock: ${Thread.currentThread().name}")
            }
            // A new seek resets the clock itself, so elapsing is restarted only without one.
            if (incomingSeek == null) {
                nptTimer.setElapsing(true)
            }
            return
        }

        var nextNpt = stream.peek().npt
        var nextTime = nextNpt - nptTimer.getNpt()
        Log.i(TAG, "nextTime: $nextTime")
        // Waits at least 30 ms of npt, converted to wall time by dividing by speed; for example, a
        // gap of 400 at speed 2 gives 200 ms, and a gap of 10 at speed 2 gives 15 ms.
        nextTime = max(nextTime, 30L).toFloat().let { (it / nptTimer.getSpeed()).toLong() }
        try {
            lock.lock()
            Log.i(TAG, "safeRun, lock: ${Thread.currentThread().name}")
            // end is the npt target, and the remaining wall time is recomputed after each wake, so
            // an early wake keeps waiting until the clock reaches it.
            val end = getNpt() + (nextTime * nptTimer.getSpeed()).toLong()
            while (incomingSeek == null && nextTime > 0) {
                Log.i(TAG, "nextTime in while: $nextTime")
                condition.await(nextTime, TimeUnit.MILLISECONDS)
                nextTime = (end - getNpt()).toFloat().let { (it / nptTimer.getSpeed()).toLong() }
                if (nextNpt == Long.MAX_VALUE && paused) {
                    return
                }
            }
        } finally {
            lock.unlock()
            Log.i(TAG, "safeRun, unlock: ${Thread.currentThread().name}")
        }
    }

    class PlayerCallback(val player: ReplayPacketPlayer2) : ReplayPacketCallback {
        override fun onTimeout() {
            // A stream timeout takes the same error path as a 6 s starve.
            player.onStarvingTimeout()
        }
    }

    companion object {
        private const val TAG = "ReplayPacketPlayer"

        @JvmStatic
        fun matchesSeek(seek: SeekRequest?, seekId: Int): Boolean {
            if (seek != null) {
                if (seek.seekId == seekId) {
                    seek.isConfirmed = true
                }

                return seek.isConfirmed
            }
            return false
        }
    }
}
