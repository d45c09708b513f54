/*
 * Immutable MvRx state for comment video playback, updated through copy by the view model and its
 * reducers.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class CommentVideoPlayState(
    val videoUrl: String? = null,
    val title: String? = null,
    val autoStartPlay: Boolean = false,
    val playState: CommentPlayState = CommentPlayState.None,
    val progress: Int = -1,
    val total: Int = 0,
    val onward: Int = 0,
) : MvRxState {
    /**
     * Built from launch args; progress starts at -1, and total and onward start at 0.
     */
    constructor(args: CommentVideoPlayArgs) : this(args.videoUrl, args.title, args.autoStartPlay)
}
