/*
 * Bridges a nullable callback to View.OnClickListener; a null callback means clicks are ignored.
 */
package com.vallenix.android.zebramath.lesson.view

import android.view.View

class OutlineItemClickListener(private val callback: (() -> Unit)?): View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.invoke()
    }
}
