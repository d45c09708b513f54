/*
 * Holds the curriculum screen's immutable MvRx state: three request statuses, the loaded lessons
 * and weeks, and the chosen lesson, all starting Uninitialized, empty or null.
 */
package com.vallenix.android.zebramath.curriculum.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.curriculum.data.Roadmap
import com.vallenix.android.zebramath.curriculum.data.UserLesson
import com.vallenix.android.zebramath.curriculum.data.UserLessonBundle
import com.vallenix.android.zebramath.curriculum.data.Week
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

/**
 * The view model changes this only through copy(), so each update yields a new instance.
 */
data class CurriculumState(
    val lessonRequest: Async<UserLessonBundle> = Uninitialized,
    val missionRequest: Async<Roadmap> = Uninitialized,
    val backgroundRefreshRequest: Async<Roadmap> = Uninitialized,
    val lessonList: List<UserLesson> = listOf(),
    val weekList: List<Week> = listOf(),
    val selectedLesson: UserLesson? = null
): MvRxState
