/*
 * Read-only clock exposing a time value and a readiness flag, plus release.
 */
package unnamed

interface PlaybackClock {
    val time: Long
    val isReady: Boolean
    fun release()
}
