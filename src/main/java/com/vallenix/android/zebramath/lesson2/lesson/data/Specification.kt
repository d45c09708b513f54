/*
 * Mutable data record for a priced item, with week count, tags, gift packages, level and several
 * price fields. Three read-only checks are computed from those fields on each call.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

class Specification : BaseData() {
    var id: Int = 0
    var name: String? = null
    var desc: String? = null
    var weekCount: Int = 0
    var tagName: String? = null
    var description: String? = null
    var promotion = "新用户专属"

    // 是否推荐课
    var recommendedTag: String? = null

    // 促销标签
    var promotionTags: List<String>? = null

    var price: Double = 0.toDouble()
    var discountPrice: Double = 0.toDouble()
    var displayPrice: Double = 0.toDouble()
    var discountPricePerMonth: Double = 0.toDouble()
    var displayPricePerMonth: Double = 0.toDouble()
    var discountType: Int = 0
    var groupCapacity: Int = 0

    var giftPackages: List<GiftPackage>? = null
    var level: Int = 0

    /**
     * True only when price is exactly 0.0; discountPrice and displayPrice are not considered.
     */
    val isFree: Boolean
        get() = price == 0.0

    /**
     * Only DISCOUNT_TYPE_GROUP_BUY (2) yields discountPrice; types 0, 1 or any other value fall
     * back to price.
     */
    val priceWithType: Double
        get() = when (discountType) {
            Specification.DISCOUNT_TYPE_GROUP_BUY -> discountPrice
            else -> price
        }

    /**
     * Example: displayPrice 99.0 with price 129.0 returns true, while 129.0 with 129.0 or 0.0 with
     * anything returns false.
     */
    fun showDisplayPrice(): Boolean {
        return displayPrice > 0 && displayPrice != price
    }

    companion object {
        /**
         * 无推荐折扣 or 通用折扣
         */
        const val DISCOUNT_TYPE_NONE = 0
        /**
         * 推荐折扣
         */
        const val DISCOUNT_TYPE_REFERRAL = 1
        /**
         * 拼团折扣
         */
        const val DISCOUNT_TYPE_GROUP_BUY = 2
    }
}
