/*
 * Replay data provider that declares user data plus audio and video RTP/RTCP as its data types,
 * and filters packets by type.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType

/**
 * 回放数据过滤器
 */
open class ReplayDataFilter : ReplayDataProvider {
    private val replayDataTypes = arrayListOf(
        ReplayDataType.USER_DATA,
        ReplayDataType.AUDIO_RTP,
        ReplayDataType.AUDIO_RTCP,
        ReplayDataType.VIDEO_RTP,
        ReplayDataType.VIDEO_RTCP)

    override val dataTypes: ArrayList<ReplayDataType> get() = replayDataTypes

    /**
     * Being final, this filter cannot be overridden by subclasses; it accepts a packet only when
     * its type counts as user data or audio media.
     */
    final override val packetFilter: (ReplayPacketProducer) -> Boolean = {
        ReplayDataType.isUserDataType(it.replayDataType) || ReplayDataType.isAudioMediaType(it.replayDataType)
    }
}
