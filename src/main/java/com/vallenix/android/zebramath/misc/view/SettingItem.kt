/*
 * A full-width vertical Epoxy settings row with a name, a red dot and a bottom divider. Clicks
 * anywhere on the row reach a callback through SettingItemClickListener, which drops a click when
 * isRapidClick() reports one.
 */
package com.vallenix.android.zebramath.misc.view

import android.content.Context
import android.view.View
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
class SettingItem(context: Context) : LinearLayout(context) {

    init {
        inflateLayout(2131558697)
        orientation = LinearLayout.VERTICAL
        backgroundColorResource = 2131099678
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        findViewById<TextView>(R.id.nameText).text = name
    }

    @ModelProp
    fun setRedDot(value: Boolean) {
        findViewById<ImageView>(R.id.redDotImage).visibility = if (value) VISIBLE else GONE
    }

    @ModelProp
    fun setIsLast(value: Boolean) {
        // The last row hides its divider; every other row shows it.
        findViewById<View>(R.id.divider).visibility = if (value) GONE else VISIBLE
    }

    @CallbackProp
    fun setClickListener(callback: (() -> Unit)?) {
        // Each rebind installs a new listener that wraps the latest callback.
        setOnClickListener(SettingItemClickListener(callback))
    }
}
