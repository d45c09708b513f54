/*
 * Full-screen failure view used as an Epoxy model: it shows the view_fail layout and forwards taps
 * anywhere on it to an optional callback.
 */
package com.vallenix.android.zebramath.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class FailView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.view_fail)
    }

    /**
     * The listener is installed even when callback is null, so the view stays clickable and a tap
     * then does nothing.
     */
    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        setOnClickListener {
            callback?.invoke()
        }
    }
}
