/*
 * Ties a stat to playback time via its timestamp; ready at once unless overridden.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.websocket.data.Stat

abstract class StatItem<T : Stat> : PlaybackClock {

    abstract val statData: T

    final override val time: Long
        get() = statData.timestamp

    override val isReady: Boolean
        get() = true
}
