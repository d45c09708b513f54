/*
 * Holds a USER_DATA chunk; getPackets builds a new array with the head packet first, then the
 * payloads in order.
 */
package unnamed

class ReplayHeadPayloadChunk(index: Int) : ReplayChunk(index) {


    lateinit var headPacket: ReplayPacket
    lateinit var payloadPackets: Array<ReplayPacket>

    companion object {}

    override fun getPackets(): Array<ReplayPacket> = Array(payloadPackets.size + 1) {
        if (it == 0) headPacket else payloadPackets[it - 1]
    }
}
