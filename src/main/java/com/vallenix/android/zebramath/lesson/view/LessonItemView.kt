/*
 * Epoxy item view for one lesson row. It inflates its own layout, sets a rounded white background
 * and, where the platform allows, a state list animator that reacts to view states. Each
 * @ModelProp setter fills one child view on its own, so Epoxy may call them in any order.
 */
package com.vallenix.android.zebramath.lesson.view

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import kotlinx.android.synthetic.main.lesson_view_lesson_item.view.*
import org.jetbrains.anko.backgroundResource
import unnamed.LayoutInflaterUtils
import unnamed.MoneyFormatter

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonItemView(context: Context): ConstraintLayout(context) {
    init {
        LayoutInflaterUtils.inflate(this, R.layout.lesson_view_lesson_item)
        backgroundResource = R.drawable.lesson_view_round_white_bg
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // stateListAnimator exists only from API 21, hence the version check; older devices
            // get no animator.
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lesson_anim_recycler_item)
        }
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        nameText.text = name
    }

    @ModelProp
    fun setDesc(desc: CharSequence?) {
        descText.text = desc
    }

    @ModelProp
    fun setPrice(price: Double) {
        priceText.text = MoneyFormatter.formatYuan(price)
    }

    @ModelProp
    fun setPriceUnit(priceUnit: CharSequence?) {
        // A null or empty unit sets GONE, which removes the view from the layout instead of
        // leaving an empty slot.
        if (priceUnit.isNullOrEmpty()) {
            priceUnitText.visibility = View.GONE
        } else {
            priceUnitText.visibility = View.VISIBLE
            priceUnitText.text = priceUnit
        }
    }

    @ModelProp
    fun setOriginPrice(price: String?) {
        // Example: "99" shows as ¥99, while null or empty clears the text.
        originPriceText.text = if (price.isNullOrEmpty()) {
            ""
        } else {
            "\u00a5$price"
        }
        // OR-ing in the flag keeps the other paint flags, and repeated calls leave it set.
        originPriceText.paintFlags = originPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @ModelProp
    fun setExtra(extra: CharSequence?) {
        extraText.text = extra
    }

    @CallbackProp
    fun setOnClick(listener: (() -> Unit)?) {
        // Each bind replaces the earlier listener. A null callback still installs one, so the row
        // stays clickable but does nothing.
        setOnClickListener(LessonItemClickListener(listener))
    }
}
