package unnamed

/**
 * Implementations supply the current time, report readiness and free resources in release.
 */
interface PlaybackClock {
    fun getTime(): Long
    fun isReady(): Boolean
    fun release()
}
