/*
 * Decodes one downloaded chunk of replay bytes into packets, choosing the byte layout by data
 * type. USER_DATA chunks hold a head packet followed by payload packets and become a
 * ReplayHeadPayloadChunk. The six audio and video types go to ReplayMediaChunk.parse, and any
 * other type yields null. Callers read the result only through getPackets.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.AUDIO_RTCP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.AUDIO_RTP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.USER_DATA
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.VIDEO_RTCP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.VIDEO_RTP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.VIDEO_SLIM_RTCP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.VIDEO_SLIM_RTP
import java.nio.ByteBuffer

// 回放分块
abstract class ReplayChunk(val index: Int) {

    abstract fun getPackets(): Array<ReplayPacket>

    companion object {
        // USER_DATA:  concat I, H, P
        // 其他类型:    concat I, C, P
        fun parse(type: ReplayDataType, bytes: ByteArray): ReplayChunk? = when (type) {
            // Reads in ByteBuffer's default big-endian order: int chunk index, int head length,
            // the head bytes, int payload count, then that many packets, each parsed by
            // ReplayPacket.parse.
            USER_DATA -> ByteBuffer.wrap(bytes).run {
                ReplayHeadPayloadChunk(int).apply {
                    headPacket = run {
                        val type = USER_DATA
                        // A buffer shorter than the stated length throws BufferUnderflowException
                        // out of parse.
                        val packet = ByteArray(int)
                        get(packet)
                        // An npt of -1 is provisional; the head is rebuilt below once payload
                        // times are known.
                        ReplayPacket(-1L, packet, type, true)
                    }
                    payloadPackets = Array(int) {
                        ReplayPacket.parse(this@run, USER_DATA)
                    }
                    // Gives the head the first payload packet's npt; with a payload count of zero,
                    // payloadPackets[0] throws.
                    headPacket.let {
                        headPacket = ReplayPacket(payloadPackets[0].npt, it.payload, it.type, it.isHeadPacket())
                    }
                }
            }
            AUDIO_RTP,
            AUDIO_RTCP,
            VIDEO_RTP,
            VIDEO_RTCP,
            VIDEO_SLIM_RTP,
            VIDEO_SLIM_RTCP ->
                ByteBuffer.wrap(bytes).let {
                    ReplayMediaChunk.parse(it, type)
                }
            else -> null
        }
    }
}
