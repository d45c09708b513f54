/*
 * Forwards each click to an optional callback; null makes clicks no-ops.
 */
package com.vallenix.android.zebramath.misc.view

import android.view.View

internal class DiskUsageClickListener(private val callback: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.invoke()
    }
}
