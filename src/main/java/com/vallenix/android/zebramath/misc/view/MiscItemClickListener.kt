/*
 * Wraps an optional callback as a click listener that ignores a click whenever isRapidClick()
 * returns true, and otherwise invokes the callback if it is set.
 */
package com.vallenix.android.zebramath.misc.view

import android.view.View
import unnamed.isRapidClick

internal class MiscItemClickListener(private val clickListener: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (isRapidClick()) {
            return
        }
        clickListener?.invoke()
    }
}
