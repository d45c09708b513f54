/*
 * request tracks the lesson fetch; lessons holds the list from cache or network and stays null
 * until either arrives.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.lesson.data.Lesson

data class LessonState(
    val request: Async<List<Lesson>> = Uninitialized,

    val lessons: List<Lesson>? = null
): MvRxState
