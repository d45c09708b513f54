/*
 * Click listener that calls the fragment's toggleControls on every click.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View

internal class ToggleControlsTapListener(private val fragment: CommentVideoPlayFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.toggleControls()
    }
}
