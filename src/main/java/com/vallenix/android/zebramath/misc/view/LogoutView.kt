/*
 * A full-width Epoxy view whose inflated layout holds a logout button; only that button, not the
 * whole view, passes clicks to the callback.
 */
package com.vallenix.android.zebramath.misc.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.inflateLayout

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LogoutView(context: Context) : FrameLayout(context) {

    init {
        inflateLayout(2131558695)
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        // Each rebind replaces the button's earlier listener with one that wraps the latest
        // callback.
        findViewById<TextView>(R.id.logoutButton).setOnClickListener(LogoutClickListener(callback))
    }
}
