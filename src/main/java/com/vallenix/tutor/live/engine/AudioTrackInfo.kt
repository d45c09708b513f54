/*
 * Mutable audio track identifiers, filled from a StreamInfo and copied into the engine SDK's
 * AudioTrackInfo.
 */
package com.vallenix.tutor.live.engine

import com.vallenix.tutor.live.common.data.BaseData
import com.vallenix.tutor.live.engine.conan.StreamInfo

data class AudioTrackInfo(
        var type: Int = 0,
        var groupId: Long = 0,
        var userId: Int = 0,
        var ssrc: Long = 0
) : BaseData() {

    /**
     * Mutates and returns this same instance so calls can chain; a null streamInfo changes
     * nothing.
     */
    fun updateWith(streamInfo: StreamInfo?): AudioTrackInfo {
        streamInfo?.also {
            this.userId = it.streamKey.userId
            this.ssrc = it.ssrc
        }
        return this
    }

    fun toEngineAudioTrackInfo() = com.vallenix.engine.sdk.api.AudioTrackInfo(type, groupId, userId, ssrc)
}
