/*
 * Wraps one CommodityOrderAdapterItem in a padded frame and makes the whole frame a link to that
 * commodity's detail screen. The item is created by a property initializer, which runs after the
 * super call and before each constructor body. Every constructor then styles the item and the
 * frame, adds the item, and installs a click listener. Callers assign commodityId and orderId
 * after construction. The listener reads both at click time, so clicks do nothing until
 * commodityId is set.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.vallenix.android.zebramath.mall.activity.CommodityDetailActivity
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.layout.YtkFrameLayout

import unnamed.ActivityLauncher
import unnamed.LessonFrogLogger
import unnamed.ResourceIds
import unnamed.SpacingConstants

class MultiCommodityOrderView : YtkFrameLayout {

    /**
     * Null turns the click handler into a no-op: no navigation and no log.
     */
    var commodityId: Int? = null
    /**
     * Only reported as the OrderId extra in the click log. It stays 0 if the caller never assigns
     * it.
     */
    var orderId = 0
    /**
     * Uses the view's own context, which is available because initializers run after the super
     * constructor. It is public so callers can fill the item's content.
     */
    val commodityItem = CommodityOrderAdapterItem(context)

    constructor(context: Context?) : super(context) {
        // The item has its own background and inner padding inside the frame's padding, so content
        // is inset twice. That is marginMedium from the frame plus marginMedium from the item on
        // each side.
        commodityItem.setBackgroundResource(ResourceIds.color.bg_060)
        commodityItem.setPadding(SpacingConstants.marginMedium,
                SpacingConstants.marginMedium,
                SpacingConstants.marginMedium,
                SpacingConstants.marginMedium)
        // Fills the frame's width and wraps its content's height, so the frame grows with the
        // item.
        addView(commodityItem, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT))
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginMedium,
                SpacingConstants.marginMedium, SpacingConstants.marginMedium)
        setBackgroundResource(ResourceIds.color.bg_001)
        // The lambda captures the properties, not their values at construction, so later
        // assignments to commodityId and orderId take effect.
        setOnClickListener {
            if (commodityId != null) {
                // If context is null the launch is skipped, but the click is still logged below.
                this.context?.let {
                    // The detail screen receives the id under the key "commodity.id". The
                    // receiving side must read the same key.
                    ActivityLauncher.startActivity(it, CommodityDetailActivity::class.java,
                            "commodity.id" to commodityId)
                }
                val data = FrogData("/click", "goodsOrderDetail", "goods")
                data.extra("OrderId", orderId)
                data.extra("GoodsId", commodityId)
                LessonFrogLogger.getInstance()
                LessonFrogLogger.log(data)
            }
        }
    }

    /**
     * Same setup as the first constructor. Changes to styling or click handling must be mirrored
     * in all three constructors.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        commodityItem.setBackgroundResource(ResourceIds.color.bg_060)
        commodityItem.setPadding(SpacingConstants.marginMedium,
                SpacingConstants.marginMedium,
                SpacingConstants.marginMedium,
                SpacingConstants.marginMedium)
        addView(commodityItem, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT))
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginMedium,
                SpacingConstants.marginMedium, SpacingConstants.marginMedium)
        setBackgroundResource(ResourceIds.color.bg_001)
        setOnClickListener {
            if (commodityId != null) {
                this.context?.let {
                    ActivityLauncher.startActivity(it, CommodityDetailActivity::class.java,
                            "commodity.id" to commodityId)
                }
                val data = FrogData("/click", "goodsOrderDetail", "goods")
                data.extra("OrderId", orderId)
                data.extra("GoodsId", commodityId)
                LessonFrogLogger.getInstance()
                LessonFrogLogger.log(data)
            }
        }
    }

    /**
     * Third copy of the shared setup. It must be kept in step with the other two.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        commodityItem.setBackgroundResource(ResourceIds.color.bg_060)
        commodityItem.setPadding(SpacingConstants.marginMedium,
                SpacingConstants.marginMedium,
                SpacingConstants.marginMedium,
                SpacingConstants.marginMedium)
        addView(commodityItem, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT))
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginMedium,
                SpacingConstants.marginMedium, SpacingConstants.marginMedium)
        setBackgroundResource(ResourceIds.color.bg_001)
        setOnClickListener {
            if (commodityId != null) {
                this.context?.let {
                    ActivityLauncher.startActivity(it, CommodityDetailActivity::class.java,
                            "commodity.id" to commodityId)
                }
                val data = FrogData("/click", "goodsOrderDetail", "goods")
                data.extra("OrderId", orderId)
                data.extra("GoodsId", commodityId)
                LessonFrogLogger.getInstance()
                LessonFrogLogger.log(data)
            }
        }
    }
}
