/*
 * Tracks a playback position in npt that advances with the device's monotonic clock, scaled by a
 * speed factor, and only while elapsing is on. The position is held as a base npt plus the
 * realtime mark where elapsing last began. getNpt adds the scaled time since that mark, while
 * stopping the clock or changing speed with accumulate folds that span into the base. Every public
 * method synchronizes on the instance.
 */
package unnamed

import android.os.SystemClock
import android.util.Log

class NptTimer @JvmOverloads constructor(speed: Float = 1f) {
    private var npt: Long = 0
    private var startRealtime: Long = 0

    private var speed: Float = 0f
    private var elapsing = false

    init {
        startRealtime = if (elapsing) SystemClock.elapsedRealtime() else 0
        this.speed = speed
    }

    @Synchronized
    fun reset(npt: Long) {
        this.npt = npt
        // reset stops the clock; startRealtime stays stale until setElapsing(true) takes a fresh
        // mark.
        elapsing = false
        Log.i(TAG, "reset $npt")
    }

    @Synchronized
    fun getNpt(): Long {
        // Example: base 1000, 500 ms since the mark at speed 2 gives 1000 + 1000 = 2000.
        val curNpt = npt + if (elapsing) ((SystemClock.elapsedRealtime() - startRealtime) * speed).toLong() else 0
        Log.i(TAG, "getCurNpt: $curNpt, time = ${TimeUtils.formatDuration(curNpt)}")
        return curNpt
    }

    @Synchronized
    fun setElapsing(flag: Boolean) {
        if (elapsing != flag) {
            elapsing = flag
            if (elapsing) {
                startRealtime = SystemClock.elapsedRealtime()
            } else {
                accumulateElapsed()
            }
            Log.i(TAG, "setElapse, $flag")
        }
    }

    @Synchronized
    private fun accumulateElapsed() {
        val now = SystemClock.elapsedRealtime()
        npt += ((now - startRealtime) * speed).toLong()
        startRealtime = now
    }

    @Synchronized
    fun getSpeed(): Float {
        return speed
    }

    @Synchronized
    fun setSpeed(speed: Float, accumulate: Boolean) {
        // Time already run is folded in at the old speed, so only later time uses the new speed.
        if (accumulate && elapsing) {
            accumulateElapsed()
        }
        this.speed = speed
    }

    companion object {
        private const val TAG = "NptTimer"
    }
}
