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

    /** Length of the video segment, after the audio's. */
    var secondMax = 0

    /**
     * Hears the bar by segment: type 0 the audio segment with its position, type 1 the video
     * segment with the position counted from the video's start.
     */
    var commentVideoListener: OnCommentVideoProgressChangeListener? = null

    init {
        listener = object : OnProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                if (progress < firstMax) commentVideoListener?.onProgressDrag(0, progress)
                else commentVideoListener?.onProgressDrag(1, progress - firstMax)
            }

            override fun onProgressFinished(progress: Int) {
                if (progress < firstMax) commentVideoListener?.onProgressRelease(0, progress)
                else commentVideoListener?.onProgressRelease(1, progress - firstMax)
            }
        }
    }

    interface OnCommentVideoProgressChangeListener {
        fun onProgressDrag(type: Int, progress: Int)
        fun onProgressRelease(type: Int, progress: Int)
    }
}
