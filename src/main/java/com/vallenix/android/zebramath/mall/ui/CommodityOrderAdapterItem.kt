/*
 * Draws one row in a commodity order list: thumbnail, name, token fee, a quantity label and an
 * under-stock tag. Each constructor applies the same horizontal layout, padding and background,
 * and setupViews inflates the row. bind fills the row from a CommodityMeta together with the
 * purchase count, stock and isBuild flag. The color setters recolor individual texts afterwards.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.mall.data.CommodityMeta
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.OssImageUrl
import unnamed.ResourceIds
import unnamed.SpacingConstants
import unnamed.ViewUtils4
import unnamed.lazyViewById

class CommodityOrderAdapterItem : YtkLinearLayout {
    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginSmall, SpacingConstants.marginMedium, SpacingConstants.marginSmall)
        setBackgroundResource(ResourceIds.drawable.bg_001)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginSmall, SpacingConstants.marginMedium, SpacingConstants.marginSmall)
        setBackgroundResource(ResourceIds.drawable.bg_001)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginSmall, SpacingConstants.marginMedium, SpacingConstants.marginSmall)
        setBackgroundResource(ResourceIds.drawable.bg_001)
    }

    private val thumbView: ImageView by lazyViewById(this, ResourceIds.id.thumb)
    /**
     * Public so callers can read or change the tag after bind has set its visibility.
     */
    val underStockTag: TextView by lazyViewById(this, ResourceIds.id.understock)
    private val nameText: TextView by lazyViewById(this, ResourceIds.id.name)
    private val coinCountText: TextView by lazyViewById(this, ResourceIds.id.coin_count)
    val commodityCountText: TextView by lazyViewById(this, ResourceIds.id.commodity_count)

    /**
     * Stores the id of the last bound commodity. It is 0 before the first bind.
     */
    private var commodityId: Int = 0

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)

        inflater?.inflate(ResourceIds.layout.mall_adapter_commodity_order_item, this)
    }

    /**
     * isBuild decides which of two indicators can appear. For example, isBuild true with
     * purchaseCount 3 and stock 2 shows the under-stock tag and hides the quantity. isBuild false
     * with purchaseCount 3 hides the tag and shows "× 3".
     */
    fun bind(commodity: CommodityMeta, purchaseCount: Int, stock: Int, isBuild: Boolean) {
        commodityId = commodity.id
        // Requests the image resized to 79dp in pixels and shows bg_056 until it loads. A null
        // cargoImage is passed on as an empty string.
        Glide.with(this)
            .load(OssImageUrl.resizeImageUrl(commodity.cargoImage ?: "", ViewUtils4.dpToPx(79.0f)))
            .apply(
                RequestOptions().also {
                    it.placeholder(ResourceIds.drawable.bg_056)
                }
            )
            .into(thumbView)
        nameText.text = commodity.name
        coinCountText.text = commodity.tokenFee.toString()
        underStockTag.visibility = if (isBuild && purchaseCount > stock) View.VISIBLE else View.GONE
        commodityCountText.visibility = if (purchaseCount > 0 && !isBuild) View.VISIBLE else View.GONE
        // The text is set even when the label is hidden, so it already matches if a caller later
        // makes it visible.
        commodityCountText.text = "× $purchaseCount"
    }

    /**
     * color is a color resource id, resolved here through the view's resources. Nothing changes if
     * the context or resources are null.
     */
    fun setNameTextColor(color: Int) {
        nameText.context?.resources?.let { res ->
            nameText.setTextColor(res.getColor(color))
        }
    }

    fun setCoinCountTextColor(color: Int) {
        coinCountText.context?.resources?.let { res ->
            coinCountText.setTextColor(res.getColor(color))
        }
    }

    /**
     * Recolors the quantity label, resolving the resource id the same way as the other setters.
     */
    fun setCommodityTextColor(color: Int) {
        commodityCountText.context?.resources?.let { res ->
            commodityCountText.setTextColor(res.getColor(color))
        }
    }
}
