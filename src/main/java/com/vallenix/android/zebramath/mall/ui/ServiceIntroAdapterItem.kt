/*
 * Builds one row of a service-introduction list: it inflates its layout, lays children out
 * horizontally, and exposes the title and content text views for the caller to fill.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.zensazo.android.common.layout.YtkLinearLayout

import unnamed.DisplayUtils
import unnamed.ResourceIds
import unnamed.SpacingConstants
import unnamed.ViewByIdExtensions

class ServiceIntroAdapterItem : YtkLinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Padding is marginLarge at left and right, none at top, and 25dp converted to pixels at the
     * bottom, which separates consecutive rows.
     */
    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        inflater?.inflate(ResourceIds.layout.mall_adapter_service_intro_item, this)
        orientation = HORIZONTAL
        setPadding(
                SpacingConstants.marginLarge, 0,
                SpacingConstants.marginLarge, DisplayUtils.dpToPx(25f))
    }

    /**
     * Public so an adapter can set the title and content text directly after creating the row.
     */
    val serviceTitle: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.service_title)

    val serviceContent: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.service_content)
}
