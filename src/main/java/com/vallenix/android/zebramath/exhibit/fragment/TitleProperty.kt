/*
 * Property reference that reads title from any CommentVideoPlayState.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState

val TitleProperty = CommentVideoPlayState::title
