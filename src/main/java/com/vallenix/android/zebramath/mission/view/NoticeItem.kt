/*
 * Epoxy list row showing a notice's title, with a throttled click callback and a bottom margin set
 * from the model.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.mission.data.Notice
import unnamed.ClickThrottle
import unnamed.LayoutInflaterUtils
import unnamed.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NoticeItem(context: Context) : RelativeLayout(context) {

    init {
        LayoutInflaterUtils.inflateLayout(this, 2131558718)
    }

    @ModelProp
    fun setNotice(notice: Notice) {
        findViewById<TextView>(R.id.titleTv).text = notice.title ?: ""
    }

    @CallbackProp
    fun setOnClick(listener: (() -> Unit)?) {
        setOnClickListener {
            // Taps that ClickThrottle reports as too rapid are dropped before the listener runs.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            listener?.invoke()
        }
    }

    @ModelProp
    fun setMarginBottom(marginBottom: Int) {
        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = marginBottom
    }
}
