/*
 * Property reference that reads progress from any CommentVideoPlayState.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState

val ProgressProperty = CommentVideoPlayState::progress
