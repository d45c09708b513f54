/*
 * Shows an error tip with an optional back button over a transparent background. The
 * three-argument constructor inflates the layout and wires clicks: the back image presses back on
 * the hosting Activity, and a tap on the rest of the view runs delegate. The setters then restyle
 * the inflated views.
 */
package com.vallenix.android.zebramath.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.backgroundColorResource
import unnamed.LayoutInflaterUtils
import unnamed.R2

class FailedTipView: FrameLayout {
    var delegate: (() -> Unit)? = null

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        LayoutInflaterUtils.inflate(this, R2.layout.internet_error_layout)
        backgroundColorResource = R2.color.transparent

        findViewById<ImageView>(R2.id.failedBackImage).setOnClickListener {
            // Does nothing when the context is not an Activity.
            this@FailedTipView.context.let { it as? Activity }?.let { it.onBackPressed() }
        }
        setOnClickListener {
            delegate?.invoke()
        }
    }

    fun setShowBackButton(value: Boolean) {
        findViewById<ImageView>(R2.id.failedBackImage).visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setTip(tip: String) {
        findViewById<TextView>(R2.id.failedTipText).text = tip
    }

    fun setTextColor(color: Int) {
        findViewById<TextView>(R2.id.failedTipText).setTextColor(color)
    }

    fun setImageResource(resourceId: Int) {
        // Places the image above the tip text; 0 for resourceId leaves no drawable there.
        findViewById<TextView>(R2.id.failedTipText).setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0)
    }
}
