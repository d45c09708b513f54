/*
 * Forwards each click to a required callback; PurchaseView uses it for the buy button.
 */
package com.vallenix.android.zebramath.lesson.view

import android.view.View

class PurchaseViewFirstClickListener(private val listener: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.invoke()
    }
}
