/*
 * Splits a duration in milliseconds into whole minutes and seconds and formats them as mm:ss.
 */
package unnamed

object TimeFormatter {

    @JvmStatic
    fun splitMinutesSeconds(durationMillis: Long): Pair<Long, Long> {
        // Negative durations become zero minutes and zero seconds.
        if (durationMillis < 0) return Pair(0L, 0L)
        val seconds = durationMillis / 1000
        val minute = seconds / 60
        val second = seconds % 60
        return Pair(minute, second)
    }

    @JvmStatic
    fun formatMinutesSeconds(durationMillis: Long): String {
        val (minutes, seconds) = splitMinutesSeconds(durationMillis)
        // For example, 125999 ms gives 125 s, which prints as "02:05", and minutes above 99 print
        // wider.
        return "%02d:%02d".format(minutes, seconds)
    }
}
