/*
 * Calls the optional callback on each click, skipping any click for which isRapidClick() returns
 * true.
 */
package com.vallenix.android.zebramath.misc.view

import android.view.View
import unnamed.isRapidClick

internal class SettingItemClickListener(private val clickListener: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (isRapidClick()) {
            return
        }
        clickListener?.invoke()
    }
}
