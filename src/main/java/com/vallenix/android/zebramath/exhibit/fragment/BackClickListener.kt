/*
 * Click listener that triggers the host activity's back press, doing nothing when detached.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View

internal class BackClickListener(private val fragment: CommentVideoPlayFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressed() ?: return
    }
}
