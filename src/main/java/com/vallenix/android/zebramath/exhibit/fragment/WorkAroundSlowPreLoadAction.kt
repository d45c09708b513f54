/*
 * Resumes the fragment's vodPlayer if it exists and is not playing. A null player is left alone.
 */
package com.vallenix.android.zebramath.exhibit.fragment

class WorkAroundSlowPreLoadAction(
    private val fragment: CommentVideoPlayFragment
) : () -> Unit {
    override fun invoke() {
        fragment.run {
            if (vodPlayer != null) {
                if (!vodPlayer!!.isPlaying) {
                    vodPlayer!!.resume()
                }
            }
        }
    }
}
