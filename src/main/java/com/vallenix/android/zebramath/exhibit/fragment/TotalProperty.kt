/*
 * Property reference that reads total from any CommentVideoPlayState.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState

val TotalProperty = CommentVideoPlayState::total
