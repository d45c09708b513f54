/*
 * Forwards view clicks to an optional callback, dropping those ClickThrottle flags as rapid.
 */
package com.vallenix.android.zebramath.weekly.view

import android.view.View

import unnamed.ClickThrottle

internal class ClickListener(val onClick: (() -> Unit)?):View.OnClickListener{

    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) return
        onClick?.invoke() ?: return
    }
}
