/*
 * Names the streams kept for slim-video replay: user data, audio RTP and RTCP, and the slim video
 * RTP and RTCP streams, with the full VIDEO_RTP and VIDEO_RTCP types left out.
 */
package unnamed

import com.vallenix.tutor.live.common.data.episode.ReplayDataType
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.AUDIO_RTCP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.AUDIO_RTP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.USER_DATA
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.VIDEO_SLIM_RTCP
import com.vallenix.tutor.live.common.data.episode.ReplayDataType.VIDEO_SLIM_RTP

/**
 * 精简视频数据
 */
class SlimVideoReplayDataTypes : ReplayDataFilter() {
    override val dataTypes: ArrayList<ReplayDataType> =
        arrayListOf(
            USER_DATA,
            AUDIO_RTP,
            AUDIO_RTCP,
            VIDEO_SLIM_RTP,
            VIDEO_SLIM_RTCP
        )

}
