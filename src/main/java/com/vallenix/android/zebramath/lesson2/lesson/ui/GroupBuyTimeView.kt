/*
 * Frame view that inflates its own layout during setup and exposes the text of its text_time
 * TextView through the text property.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zensazo.android.common.layout.YtkFrameLayout
import unnamed.R
import unnamed.InjectView
import unnamed.ViewInjector

class GroupBuyTimeView : YtkFrameLayout {

    @InjectView(resName = "text_time")
    private lateinit var timeText: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.lesson_view_group_buy_time, this, true)
        // Injection must follow inflate because timeText is lateinit and is read from the inflated
        // children; if the inflater was null, reading or writing text throws.
        ViewInjector.inject(this, this)
    }

    /**
     * Reads and writes pass straight through to timeText, so the view keeps no separate copy of
     * the text.
     */
    var text: CharSequence?
        get() = timeText.text
        set(text) {
            timeText.text = text
        }
}
