/*
 * Holds the MvRx state of the video detail screen: the ids taken from the arguments, plus the
 * loaded video, the request's Async status and a flag marking a deleted video.
 */
package com.vallenix.android.zebramath.exhibit.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.exhibit.data.Video

data class ExhibitVideoDetailState constructor(
        val videoId: Long,
        val initialProgress: Int = 0,
        val missionId: Int,
        val fromType: Int,
        val video: Video? = null,
        val videoAsync: Async<Video>? = null,
        val videoDeleted: Boolean = false): MvRxState {
    /**
     * MvRx builds the initial state through this args constructor; video, videoAsync and
     * videoDeleted keep their defaults.
     */
    constructor(args: ExhibitVideoDetailArgs) : this(
            videoId = args.videoId,
            initialProgress = args.initialProgress,
            missionId = args.missionId,
            fromType = args.fromType)
}
