/*
 * A full-width vertical Epoxy menu row with a name, a leading icon, a red dot, a number badge, a
 * "new" marker and a divider; clicks anywhere on the row go to a callback through
 * MiscItemClickListener. Each setter looks up its child in the layout that init inflated, so Epoxy
 * may call the setters in any order after construction. setMarginBottom casts layoutParams to
 * MarginLayoutParams, which requires the row to already have margin-capable layout params.
 */
package com.vallenix.android.zebramath.misc.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.inflateLayout

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MiscItemView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout(2131558694)
        orientation = LinearLayout.VERTICAL
        backgroundColorResource = 2131099678
    }

    @ModelProp
    fun setName(title: CharSequence) {
        findViewById<TextView>(R.id.nameText).text = title
    }

    @ModelProp
    fun setIcon(@DrawableRes icon: Int) {
        // Puts the icon at the left of the name text and clears the other three sides; an icon of
        // 0 shows no drawable.
        findViewById<TextView>(R.id.nameText).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    @ModelProp
    fun setRedDot(redDot: Boolean) {
        findViewById<ImageView>(R.id.redDotImage).visibility = if (redDot) VISIBLE else GONE
    }

    @ModelProp
    fun setRedNum(num: Int) {
        // Counts of 0 or below hide the badge. Counts above 99 are capped in the text, so 100
        // shows "99+" while 42 shows "42".
        findViewById<TextView>(R.id.redNumTv).visibility = if (num > 0) VISIBLE else GONE
        findViewById<TextView>(R.id.redNumTv).text = if (num > 99) "99+" else num.toString()
    }

    @ModelProp
    fun setIsNew(isNew: Boolean) {
        findViewById<ImageView>(R.id.newIv).visibility =
                if (isNew) VISIBLE else GONE
    }

    @ModelProp
    fun setMarginBottom(margin: Int) {
        // the divider is shown only when the item has no bottom margin
        findViewById<View>(R.id.divider).visibility = if (margin == 0) VISIBLE else GONE
        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margin
    }

    @CallbackProp
    fun setClickListener(clickListener: (() -> Unit)?) {
        setOnClickListener(MiscItemClickListener(clickListener))
    }
}
