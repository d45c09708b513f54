/*
 * Renders one shop commodity card and opens its detail screen when tapped. setupViews inflates the
 * card layout into this vertical linear layout and installs a single click listener. Callers fill
 * the public child views and set commodityId. On a tap the listener reads commodityId and the
 * sold-out mark's visibility. A tap with no commodityId does nothing.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.lesson2.frog.data.LoginFrogData
import com.vallenix.android.zebramath.mall.activity.CommodityDetailActivity
import com.zensazo.android.common.layout.YtkLinearLayout
import com.zensazo.android.common.layout.YtkRelativeLayout
import unnamed.ActivityLauncher
import unnamed.LessonFrogLogger
import unnamed.ResourceIds
import unnamed.SpacingConstants
import unnamed.UserSession
import unnamed.lazyViewById

class CommodityAdapterItem : YtkLinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Each child view is looked up lazily on first access, so these are only usable after
     * setupViews has inflated the layout into this view.
     */
    val coverContainer: YtkRelativeLayout by lazyViewById(this, ResourceIds.id.cover_container)
    val commodityCover: ImageView by lazyViewById(this, ResourceIds.id.cover)
    val soldOutImage: ImageView by lazyViewById(this, ResourceIds.id.sold_out_image)
    val nameText: TextView by lazyViewById(this, ResourceIds.id.name)
    val coinCountText: TextView by lazyViewById(this, ResourceIds.id.coin_count)
    val priceTag: TextView by lazyViewById(this, ResourceIds.id.price_tag)
    val descText: TextView by lazyViewById(this, ResourceIds.id.desc)
    val soldCountText: TextView by lazyViewById(this, ResourceIds.id.sold_count)

    @JvmField
    var commodityId: Int? = null

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(ResourceIds.layout.mall_adapter_commodity_item, this)

        orientation = VERTICAL

        val padding = SpacingConstants.marginLarge
        // Left, top and right padding all use marginLarge, and the bottom uses the smaller
        // marginTiny.
        setPadding(padding, padding, SpacingConstants.marginLarge, SpacingConstants.marginTiny)

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (commodityId != null) {
                    // The detail screen is started only when a context exists, but the click event
                    // below is logged either way.
                    context?.let {
                        ActivityLauncher.launch(
                            it,
                            CommodityDetailActivity::class.java,
                            "commodity.id" to commodityId
                        )
                    }
                    // The first argument is 1 when a user session is present and 2 when it is not.
                    // The rest name the click path, the shop and the goods-detail target.
                    val data = LoginFrogData(
                        if (UserSession.instance.hasUser()) 1 else 2,
                        "/click",
                        "zebraShop",
                        "goodsdetail"
                    )
                    // Records the same commodityId that was passed to the detail screen under
                    // "commodity.id".
                    data.extra("GoodsId", commodityId)
                    // goodsStatus: 2 when the sold-out mark is shown, 1 otherwise
                    data.extra("goodsStatus", if (soldOutImage.visibility == View.VISIBLE) 2 else 1)
                    LessonFrogLogger.getInstance().log(data)
                }
            }
        })
    }
}
