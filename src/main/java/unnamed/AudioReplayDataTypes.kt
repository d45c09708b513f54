/*
 * Names the replay streams used for audio-only playback: user data plus the audio RTP and RTCP
 * streams, with every video stream left out.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.AUDIO_RTCP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.AUDIO_RTP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.USER_DATA

/**
 * 音频数据
 */
class AudioReplayDataTypes : ReplayDataFilter() {
    override val dataTypes: ArrayList<ReplayDataType> =
        arrayListOf(
            USER_DATA,
            AUDIO_RTP,
            AUDIO_RTCP
        )
}
