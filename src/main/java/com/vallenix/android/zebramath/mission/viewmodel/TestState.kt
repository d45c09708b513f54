/*
 * Test screen state built from CourseArgs, with current starting at 0; chapterIndex and missionId
 * are forwarded from courseArgs.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class TestState(
    val courseArgs: CourseArgs,
    val current: Int = 0
) : MvRxState, ChapterState {
    constructor(args: CourseArgs) : this(courseArgs = CourseArgs.copyOf(args))

    override val chapterIndex: Int
        get() = courseArgs.chapterIndex

    override val missionId: Int
        get() = courseArgs.missionId
}
