/*
 * Vertical, centred view that shows one SKU: its week count description, its per-month price text
 * and its price through MoneyFormatter. It is not an Epoxy model, so callers build it and call
 * bindSku themselves.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.Sku
import kotlinx.android.synthetic.main.lesson_view_sku_item.view.*
import unnamed.LayoutInflaterUtils
import unnamed.MoneyFormatter

class SkuItemView(context: Context) : LinearLayout(context) {

    init {
        LayoutInflaterUtils.inflate(this, R.layout.lesson_view_sku_item)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * May be called again to rebind, since each call overwrites all three texts.
     */
    fun bindSku(sku: Sku) {
        descText.text = sku.weekCountDesc
        pricePerMonthDescText.text = sku.pricePerMonthDesc
        priceText.text = MoneyFormatter.formatYuan(sku.price)
    }
}
