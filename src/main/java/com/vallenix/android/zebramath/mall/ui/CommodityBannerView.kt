/*
 * Shows commodity images in a banner by reusing ZebraBannerView with ImageItem entries. It also
 * supplies its own layout, a fixed default background and manual-only paging.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import com.vallenix.android.zebramath.lesson2.ui.banner.ZebraBannerView
import unnamed.ImageItem
import unnamed.ResourceIds

class CommodityBannerView : ZebraBannerView<ImageItem> {
    /**
     * Every constructor sets the same default background, so the view gets it however it is
     * created.
     */
    constructor(context: Context?) : super(context) {
        setDefaultBg(ResourceIds.drawable.bg_064)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setDefaultBg(ResourceIds.drawable.bg_064)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setDefaultBg(ResourceIds.drawable.bg_064)
    }

    override fun getLayoutId(): Int {
        return ResourceIds.layout.mall_view_commodity_banner
    }

    /**
     * Returning false keeps the banner from paging by itself, so it moves only on user
     * interaction.
     */
    override fun isAutoPlayEnabled(): Boolean {
        return false
    }
}
