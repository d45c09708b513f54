/*
 * Runnable that calls the fragment's seekTo with its fixed value.
 */
package com.vallenix.android.zebramath.exhibit.fragment

internal class ProgressSeekRunnable(private val fragment: CommentVideoPlayFragment, private val value: Float) : Runnable {
    override fun run() {
        fragment.seekTo(value)
    }
}
