/*
 * Epoxy view that binds a CommodityDetail: title, description and sale status go into fixed text
 * views, and the price row in skuContainer is rebuilt in one of three layouts. Lesson type 2 shows
 * the first sku's bold price and its struck-through original price. Other types with more than one
 * sku hand the whole list to fillSkuItems. Otherwise the single sku's price is followed by
 * optional unit, per-month and struck original-price texts. Each layout sets its own skuContainer
 * margins.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.lesson.data.CommodityDetail

import kotlinx.android.synthetic.main.view_commodity_info.view.*

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textView

import unnamed.R
import unnamed.dp
import unnamed.fillSkuItems
import unnamed.formatYuan
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommodityInfo(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.view_commodity_info)
        orientation = VERTICAL
    }

    @ModelProp
    fun setCommodity(commodityDetail: CommodityDetail) {
        nameText.text = commodityDetail.title
        descText.text = commodityDetail.desc
        statusText.text = commodityDetail.sellStatusDesc

        when (commodityDetail.lessonType) {
            // Only the first sku is shown: its price and the struck-through original price
            2 -> {

                // With a null or empty skuList the method returns here, before skuContainer is
                // cleared or its margins are changed.
                val sku = commodityDetail.skuList?.firstOrNull() ?: return

                // Epoxy may bind this view again, so earlier price texts are removed first;
                // without this each bind would append another set.
                skuContainer.removeAllViews()
                (skuContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 20f.dp
                    bottomMargin = 5f.dp
                    marginStart = 18f.dp
                }
                skuContainer.textView {
                    context?.resources?.let { setTextColor(it.getColor(R.color.fb_solid_convey_primary_red)) }
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    setTypeface(typeface, Typeface.BOLD)
                    // The 7dp right padding separates the price from the struck original price
                    // that may follow it.
                    setPadding(0, 0, 7f.dp, 0)
                    text = sku.price.formatYuan
                }
                // The original price is added only when originalPrice has text.
                if (!sku.originalPrice.isNullOrEmpty()) {
                    skuContainer.textView {
                        context?.resources?.let { setTextColor(it.getColor(R.color.fb_solid_ni_light_text)) }
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        // OR-ing keeps the paint flags already set and adds strikethrough.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        // originalPrice is shown as given with a yen sign in front, while the main
                        // price goes through formatYuan.
                        text = "¥${sku.originalPrice}"
                    }
                }
            }
            else -> {

                // A null skuList counts as size 0, so null, empty and one-sku lists all take the
                // else branch; two skus, for example, go to fillSkuItems.
                if ((commodityDetail.skuList?.size ?: 0) > 1) {

                    val skuList = commodityDetail.skuList

                    (skuContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 17f.dp
                        bottomMargin = 13f.dp
                    }
                    skuList?.let {
                        // The lambda gives each view it receives the sku selector background.
                        skuContainer.fillSkuItems(it) { _, view ->
                            view.backgroundResource = R.drawable.fb_selector_zebra_math_commodity_sku
                        }
                    }
                } else {

                    // Reached with zero or one sku; with zero the method returns here without
                    // touching skuContainer.
                    val sku = commodityDetail.skuList?.firstOrNull() ?: return

                    skuContainer.removeAllViews()
                    (skuContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 21f.dp
                        bottomMargin = 7f.dp
                        marginStart = 18f.dp
                    }
                    skuContainer.textView {
                        context?.resources?.let { setTextColor(it.getColor(R.color.fb_solid_convey_primary_red)) }
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        setTypeface(typeface, Typeface.BOLD)
                        text = sku.price.formatYuan
                    }
                    // The optional texts below are appended left to right in this order, each only
                    // when its field has text; paddings of 2, 8 and 4dp space them from the text
                    // before.
                    if (!sku.priceUnitDesc.isNullOrEmpty()) {
                        skuContainer.textView {
                            context?.resources?.let { setTextColor(it.getColor(R.color.fb_solid_convey_primary_red)) }
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            setPadding(2f.dp, 0, 0, 0)
                            text = sku.priceUnitDesc
                        }
                    }
                    if (!sku.pricePerMonthDesc.isNullOrEmpty()) {
                        skuContainer.textView {
                            context?.resources?.let { setTextColor(it.getColor(R.color.fb_solid_convey_primary_red)) }
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            setPadding(8f.dp, 0, 0, 0)
                            text = sku.pricePerMonthDesc
                        }
                    }
                    if (!sku.originalPriceDesc.isNullOrEmpty()) {
                        skuContainer.textView {
                            context?.resources?.let { setTextColor(it.getColor(R.color.fb_solid_ni_light_text)) }
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            setPadding(4f.dp, 0, 0, 0)
                            text = sku.originalPriceDesc
                        }
                    }
                }
            }
        }
    }
}
