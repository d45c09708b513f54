/*
 * Shows a section heading in the commodity list by inflating its title layout into this relative
 * layout. Callers set the text through sectionTitle.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zensazo.android.common.layout.YtkRelativeLayout
import unnamed.ResourceIds
import unnamed.lazyViewById

class CommoditySectionTitleView : YtkRelativeLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * The view is resolved lazily on first access, so it can only be read after setupViews has
     * inflated the layout.
     */
    val sectionTitle: TextView by lazyViewById(this, ResourceIds.id.section_title)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(ResourceIds.layout.mall_view_commodity_section_title, this)
    }
}
