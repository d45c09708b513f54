package unnamed

object SizeUtils {

    /** Bytes as megabytes (1 MB = 1024 * 1024 bytes), with the fraction kept for display. */
    fun bytesToMegabytes(bytes: Long): Double = bytes / (1024.0 * 1024.0)
}
