/*
 * Epoxy footer row that shows either a spinner or a retry image with a matching label, centered
 * horizontally with bottom padding; setRetry picks the state and setOnClick makes the whole row
 * tappable.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import unnamed.DisplayUtils
import unnamed.LayoutInflaterUtils
import unnamed.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionLoadMore(context: Context) : LinearLayout(context) {
    init {
        LayoutInflaterUtils.inflateLayout(this, 2131558717)
        gravity = Gravity.CENTER
        orientation = LinearLayout.HORIZONTAL
        setPadding(0, 0, 0, DisplayUtils.dpToPx(15F))
    }

    @ModelProp
    fun setRetry(retry: Boolean) {
        // The two visibilities are always set oppositely, so exactly one of the retry image and
        // the spinner shows.
        findViewById<ImageView>(R.id.retryImage).visibility = if (retry) View.VISIBLE else View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (retry) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.textView).setText(if (retry) 2131755433 else 2131755432)
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        // A null callback still installs a listener, which then does nothing; taps here are not
        // filtered through ClickThrottle.
        setOnClickListener {
            callback?.invoke()
        }
    }
}
