/*
 * Wraps an optional callback as a click listener; a null callback makes clicks do nothing.
 */
package com.vallenix.android.zebramath.lesson.view

import android.view.View

class LessonItemClickListener(private val listener: (() -> Unit)?): View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.invoke()
    }
}
