/*
 * Immutable MvRx state for the call screen. Each change is made by copying it with new field
 * values.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class CallState(
    val courseArgs: CourseArgs,
    val playState: CallPlayState = CallPlayState.Loading,
    val networkConnected: Boolean = false,
    val calling: Boolean = false,
    val cameraPermission: Boolean = false,
    val hasCamera: Boolean = true,
    // advanced by CallModelProgressOnward, reset to 0 by CallModelResetOnward
    val onward: Int = 0,
    val progress: Int = 0,
    val total: Int = 0
) : MvRxState, ChapterState {

    /**
     * Builds a state from CourseArgs alone, with every other field at its default.
     */
    constructor(args: CourseArgs) : this(courseArgs = args)

    /**
     * Both ChapterState values are read from courseArgs.
     */
    override val chapterIndex: Int
        get() = courseArgs.chapterIndex

    override val missionId: Int
        get() = courseArgs.missionId
}
