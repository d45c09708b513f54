/*
 * An Epoxy view with no props whose login button and points entry both start login through
 * launchLogin; its content comes entirely from the inflated layout.
 */
package com.vallenix.android.zebramath.misc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.inflateLayout
import unnamed.startLogin

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class UserLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflateLayout(2131558699)
        findViewById<TextView>(R.id.loginButton).setOnClickListener { launchLogin(this@UserLoginView) }
        findViewById<TextView>(R.id.pointEntry).setOnClickListener { launchLogin(this@UserLoginView) }
    }

    companion object {
        /**
         * Uses a safe call on the view's context, so nothing starts when that context is null.
         */
        private fun launchLogin(view: UserLoginView) {
            view.context?.startLogin()
        }
    }

}
