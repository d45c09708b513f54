/*
 * Copies a new title into the fragment's title text view. Null or blank titles are ignored, so the
 * current text stays.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.widget.TextView
import unnamed.R

class TitleTextObserver(private val fragment: CommentVideoPlayFragment) : (String?) -> Unit {

  override fun invoke(it: String?) {
    if (!it.isNullOrBlank()) {
      fragment.requireView().findViewById<TextView>(R.id.titleText).apply {
        text = it
      }
    }
  }
}
