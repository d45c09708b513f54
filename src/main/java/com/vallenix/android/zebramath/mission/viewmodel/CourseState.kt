/*
 * Course screen state for MvRx: the course arguments, plus flags for video, question, waiting and
 * whether the transition has shown, all false at start. Mission and chapter are read through
 * courseArgs.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class CourseState(val courseArgs: CourseArgs,
                       val video : Boolean = false,
                       val question : Boolean = false,
                       val waiting : Boolean = false,
                       val transitionShown: Boolean = false) : MvRxState, ChapterState{
    /**
     * Builds the initial state from a fresh copy of args, with every flag at its default.
     */
    constructor(args: CourseArgs) : this(courseArgs = CourseArgs.copyOf(args))

    override val missionId: Int
        get() = courseArgs.missionId

    override val chapterIndex: Int
        get() = courseArgs.chapterIndex
}
