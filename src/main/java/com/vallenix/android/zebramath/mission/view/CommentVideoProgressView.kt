package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.util.AttributeSet

/**
 * The seek bar of a remark that plays an audio and then a video on one bar: the audio takes the
 * first firstMax milliseconds, the video the rest.
 */
class CommentVideoProgressView : VideoProgressView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /** Length of the audio segment, where the video segment starts. */
    var firstMax = 0
}
