/*
 * A SlicedIndexFile that also carries its position, duration and byte size, and reports how many
 * megabytes remain to download.
 */
package unnamed

class VideoSlice(
    @JvmField val index: Int,
    videoId: Long,
    name: String,
    urlPrefixes: List<String>,
    episodeId: Int,
    isOffline: Boolean,
    private val sizeInByte: Long,
    val duration: Long
    ) : SlicedIndexFile (videoId, name, urlPrefixes, episodeId, isOffline) {

    /**
     * sizeUnit is shared by every slice, so changing it rescales sizeInMb for all of them.
     */
    companion object {
        @Volatile
        var sizeUnit = 1024.0
    }

    @Volatile
    private var pendingBytes = sizeInByte

    val sizeInMb: Double
        get() {
            // Size 3,145,728 bytes with 1,048,576 received leaves 2,097,152, which is 2.0 at
            // sizeUnit 1024. If received bytes exceed the size, the result clamps to 0.0.
            val result = pendingBytes.toDouble() / 1024 / sizeUnit
            return if (result > 0) result else 0.0
        }

    fun updatePendingBytes(bytes: Long) {
        pendingBytes = sizeInByte - bytes
    }

    override fun toString(): String {
        return "[VideoSlice]: id=$videoId, name=$name, duration=$duration, size=$sizeInByte, isOffline=$offline, save=${saveTarget.absolutePath}"
    }
}
