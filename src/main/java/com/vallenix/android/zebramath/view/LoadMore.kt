/*
 * Footer row for paged lists, exposed to Epoxy as a model: it lays out view_loadmore centered and
 * horizontal, and switches between a loading state and a tap-to-retry state.
 */
package com.vallenix.android.zebramath.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import kotlinx.android.synthetic.main.view_loadmore.view.*
import unnamed.R
import unnamed.dpToPx
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoadMore(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.view_loadmore)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setPadding(0, 0, 0, 15f.dpToPx())
    }

    /**
     * A resId of 0 means no color was given, so the layout's own text color is kept.
     */
    @ModelProp
    fun setTextColor(resId: Int) {
        if (resId != 0) {
            textView.context?.resources?.let { textView.setTextColor(it.getColor(resId)) }
        }
    }

    /**
     * true shows retryImage with the load-more text and hides progressBar; false shows progressBar
     * with the loading text and hides retryImage.
     */
    @ModelProp
    fun setRetry(retry: Boolean) {
        retryImage.isGone = !retry
        progressBar.isGone = retry
        textView.setText(if (retry) R.string.ytkloadmore_footer_loadmore else R.string.ytkloadmore_footer_loading)
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        setOnClickListener {
            callback?.invoke()
        }
    }
}
