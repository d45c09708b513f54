/*
 * Ignores clicks that ClickThrottle flags as rapid, and otherwise runs the optional callback.
 */
package com.vallenix.android.zebramath.coupon.view

import android.view.View
import unnamed.ClickThrottle

internal class SelectClickListener(private val listener: (() -> Unit)?): View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        listener?.invoke()
    }
}
