/*
 * Lambda that returns a state's playState, giving the same result as PlayStateProperty.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState

val SeekPlayStateSelector = { state: CommentVideoPlayState -> state.playState }
