/*
 * Click listener that hands every click to the fragment's onPlayButtonClick.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View

internal class PlayButtonClickListener(private val fragment: CommentVideoPlayFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onPlayButtonClick()
    }
}
