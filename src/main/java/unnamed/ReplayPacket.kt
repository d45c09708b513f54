/*
 * Holds one timestamped packet; parse reads a long npt, an int length and that many bytes, while
 * EMPTY, with npt Long.MAX_VALUE and no payload, is queued to mark the stream's end.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import java.nio.ByteBuffer

/**
 * 数据包  带有npt和payload
 */
class ReplayPacket(val npt: Long, val payload: ByteArray?, val type: ReplayDataType?, private val headPacket: Boolean = false) {

    fun isHeadPacket(): Boolean = headPacket

    companion object {
        val EMPTY = ReplayPacket(Long.MAX_VALUE, null, null)
        fun parse(buffer: ByteBuffer, type: ReplayDataType): ReplayPacket = ReplayPacket(buffer.long, ByteArray(buffer.int).apply { buffer.get(this) }, type)
    }
}
