/*
 * Shows a failure message with an optional image above it and a back button, using a layout that
 * setupViews inflates into this view. All three constructors set the same background and wire the
 * same two listeners. Tapping anywhere on the view calls the owner's delegate, and the back button
 * forwards to the hosting Activity's back handling. Owners configure the message, colour, image
 * and back button visibility afterwards through the setters.
 */
package com.vallenix.android.zebramath.lesson2.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zensazo.android.common.layout.YtkFrameLayout
import org.jetbrains.anko.backgroundColorResource
import unnamed.ResourceIds3
import unnamed.bindView

class FailedTipView: YtkFrameLayout {
    constructor(context: Context) : super(context) {
        backgroundColorResource = ResourceIds3.c.lesson_bg_001

        backImage.setOnClickListener {
            // Only an Activity context can handle back, so for any other context the tap is
            // ignored.
            if (this@FailedTipView.context is Activity) {
                (this@FailedTipView.context as Activity).onBackPressed()
            }
        }

        // Registering this listener makes the whole view clickable, so taps don't reach views
        // beneath it, and while delegate is null they do nothing.
        setOnClickListener {
            delegate?.invoke()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        backgroundColorResource = ResourceIds3.c.lesson_bg_001

        backImage.setOnClickListener {
            if (this@FailedTipView.context is Activity) {
                (this@FailedTipView.context as Activity).onBackPressed()
            }
        }

        setOnClickListener {
            delegate?.invoke()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle) {
        backgroundColorResource = ResourceIds3.c.lesson_bg_001

        backImage.setOnClickListener {
            if (this@FailedTipView.context is Activity) {
                (this@FailedTipView.context as Activity).onBackPressed()
            }
        }

        setOnClickListener {
            delegate?.invoke()
        }
    }

    private val textView: TextView by bindView<TextView>(ResourceIds3.f.text_failed_tip)

    private val backImage: ImageView by bindView<ImageView>(ResourceIds3.f.image_failed_back)

    /**
     * Called on every tap on the view outside the back button, and set by the owner after
     * construction.
     */
    var delegate: (() -> Unit)? = null

    fun setShowBackButton(value: Boolean) {
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        backImage.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun setupViews(
        context: Context?,
        inflater: LayoutInflater?,
        attrs: AttributeSet?
    ) {
        super.setupViews(context, inflater, attrs)
        // attachToRoot true adds the inflated views as children of this view, which the bound text
        // and image views depend on.
        inflater?.inflate(ResourceIds3.g.lesson_view_failed_tip, this, true)
    }

    fun setTip(tip: String) {
        textView.text = tip
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setImageResource(resourceId: Int) {
        // The id goes in the top slot, so the image sits above the tip text; 0 leaves the other
        // slots empty, and passing 0 here removes the image.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0)
    }
}
