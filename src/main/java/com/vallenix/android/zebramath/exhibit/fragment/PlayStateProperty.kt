/*
 * Property reference that reads playState from any CommentVideoPlayState.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState

val PlayStateProperty = CommentVideoPlayState::playState
