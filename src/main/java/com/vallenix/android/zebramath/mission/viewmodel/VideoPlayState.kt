/*
 * Video playback state: the args fill the URL, title and autostart flag, while playState starts at
 * Loading and progress, total and onward start at 0.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class VideoPlayState(
    val videoUrl: String? = null,
    val title: String? = null,
    val autoStartPlay: Boolean = false,
    val playState: PlayState = PlayState.Loading,
    val progress: Int = 0,
    val total: Int = 0,
    val onward: Int = 0
) : MvRxState {
    constructor(args: VideoPlayArgs) : this(
        videoUrl = args.videoUrl,
        title = args.title,
        autoStartPlay = args.autoStartPlay
    )
}
