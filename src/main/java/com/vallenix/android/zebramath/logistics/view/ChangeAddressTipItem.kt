/*
 * Shows a fixed tip text as a plain TextView row for Epoxy, with size 14 dip, color text_003 and
 * 18/12/18/10 dp padding all set once at construction; it has no props to bind.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.ViewUtils4

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ChangeAddressTipItem
    @JvmOverloads constructor(context: Context) : TextView(context) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        this.context?.resources?.let { setTextColor(it.getColor(R.color.text_003)) }
        text = "修改默认地址，您在所有星橙产品同一手机号帐户的地址信息会同步变化"
        setPadding(ViewUtils4.dpToPx(18f), ViewUtils4.dpToPx(12f), ViewUtils4.dpToPx(18f), ViewUtils4.dpToPx(10f))
    }
}
