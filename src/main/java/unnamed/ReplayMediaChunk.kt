/*
 * Parses a media chunk laid out as an int chunk index, an int packet count and that many packets
 * read by ReplayPacket.parse.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import java.nio.ByteBuffer

class ReplayMediaChunk(index: Int) : ReplayChunk(index) {

    lateinit var packetArray: Array<ReplayPacket>

    override fun getPackets(): Array<ReplayPacket> = packetArray.copyOf()

    companion object {
        private val logger = ReplayLoggerFactory.getLogger("ReplayMediaChunk")
        fun parse(buffer: ByteBuffer, type: ReplayDataType): ReplayMediaChunk? = try {
            val chunk = ReplayMediaChunk(buffer.int)
            chunk.packetArray = Array(buffer.int) {
                ReplayPacket.parse(buffer, type)
            }
            chunk
        } catch (e: Throwable) {
            logger?.info("parseFrom", "error = $e")
            null
        }
    }
}
