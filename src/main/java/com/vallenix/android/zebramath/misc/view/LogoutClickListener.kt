/*
 * Invokes the given callback on every click, or does nothing when it is null.
 */
package com.vallenix.android.zebramath.misc.view

import android.view.View

internal class LogoutClickListener(private val callback: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.invoke()
    }
}
