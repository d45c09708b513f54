/*
 * Epoxy row showing one Material's description and forwarding taps to an optional callback;
 * inflation and the white background happen at construction, before props are bound.
 */
package com.vallenix.android.zebramath.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.Material
import kotlinx.android.synthetic.main.view_material.view.*
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MaterialView(context: Context) : ConstraintLayout(context) {
    @ModelProp
    fun setMaterial(material: Material) {
        nameTv.text = material.materialDesc
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)?) {
        // A listener is set even when the callback is null, so the row stays clickable but does
        // nothing.
        setOnClickListener {
            onClick?.invoke()
        }
    }

    init {
        inflate(R.layout.view_material)
        setBackgroundResource(R.color.white)
    }
}
