/*
 * Mutable video track identifiers, filled from a StreamInfo and copied into the engine SDK's
 * VideoTrackInfo.
 */
package com.vallenix.tutor.live.engine

import com.vallenix.tutor.live.common.data.BaseData
import com.vallenix.tutor.live.engine.conan.StreamInfo

data class VideoTrackInfo(
        var type: Int = 0,
        var groupId: Long = 0,
        var userId: Int = 0,
        var ssrc: Long = 0,
        var fecSsrc: Long = 0,
        var nackSsrc: Long = 0
) : BaseData() {

    /**
     * Mutates and returns this instance; a null streamInfo changes nothing, and type and groupId
     * are left as they were.
     */
    fun updateWith(streamInfo: StreamInfo?): VideoTrackInfo {
        streamInfo?.also {
            this.userId = it.streamKey.userId
            this.ssrc = it.ssrc
            this.fecSsrc = it.fecSsrc
            this.nackSsrc = it.nackSsrc
        }
        return this
    }

    /**
     * A non-null type overrides the stored one for this conversion only; this.type itself is not
     * changed.
     */
    fun toEngineVideoTrackInfo(type: Int? = null) =
            com.vallenix.engine.sdk.api.VideoTrackInfo(type ?: this.type, groupId, userId, ssrc, fecSsrc, nackSsrc)
}
