/*
 * Derives stock and sale state for mall items from their total and sold counts and the server
 * clock, and formats sold counts for display. Each check has a CommodityBundle form and a
 * CommodityBundleMeta form that read the same fields. Any missing count or time is read as 0.
 */
package unnamed

import com.vallenix.android.zebramath.mall.data.CommodityBundle
import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta

import kotlin.math.max
import kotlin.math.min

/**
 * 商品相关计算方法
 */
object CommodityUtils {
    /**
     * Caps the Meta remaining count at 99, so 150 left shows 99.
     */
    @JvmStatic
    fun getDisplayRemainingCount(commodityBundleMeta: CommodityBundleMeta): Int {
        return min(getRemainingCountMeta(commodityBundleMeta), 99)
    }

    /**
     * With no stat and no commodityMeta, 0 >= 0 holds, so the item reads as sold out.
     */
    @JvmStatic
    fun isSoldOutMeta(commodityBundleMeta: CommodityBundleMeta): Boolean {
        val soldCount = commodityBundleMeta.stat?.soldCount ?: 0
        val totalCount = commodityBundleMeta.commodityMeta?.totalCount ?: 0
        return soldCount >= totalCount
    }

    /**
     * With total 10 and sold 3 this gives 7; with total 500 and sold 0 it gives 99.
     */
    @JvmStatic
    fun getRemainingCount(commodityBundle: CommodityBundle): Int {
        val totalCount = commodityBundle.commodity?.totalCount ?: 0
        val soldCount = commodityBundle.stat?.soldCount ?: 0
        // Floored at 0, so soldCount above totalCount gives 0.
        val remain = max(totalCount - soldCount, 0)
        return min(remain, 99)
    }

    /**
     * Unlike getRemainingCount, there is no 99 cap here; the cap is in getDisplayRemainingCount.
     */
    @JvmStatic
    fun getRemainingCountMeta(commodityBundleMeta: CommodityBundleMeta): Int {
        val totalCount = commodityBundleMeta.commodityMeta?.totalCount ?: 0
        val soldCount = commodityBundleMeta.stat?.soldCount ?: 0
        return max(totalCount - soldCount, 0)
    }

    /**
     * True only inside the window [startSaleTime, endSaleTime) and while stock remains; a missing
     * end time makes the upper bound 0.
     */
    @JvmStatic
    fun isOnSale(commodityBundle: CommodityBundle): Boolean {
        // Uses the server time, not the device clock, so changing the device time does not open or
        // close a sale.
        val nowTime = NetworkStore.getInstance().serverTime
        return nowTime >= (commodityBundle.commodity?.startSaleTime ?: 0) &&
                nowTime < (commodityBundle.commodity?.endSaleTime ?: 0) &&
                !isSoldOut(commodityBundle)
    }

    /**
     * A count of 0 or a missing commodity makes this true.
     */
    @JvmStatic
    fun isSoldOut(commodityBundle: CommodityBundle): Boolean {
        val soldCount = commodityBundle.stat?.soldCount ?: 0
        val totalCount = commodityBundle.commodity?.totalCount ?: 0
        return soldCount >= totalCount
    }

    /**
     * 格式化销量，超过10000转为x万
     */
    @JvmStatic
    fun formatSoldCount(count: Int): String {
        // Below 10000 the number is shown as is, e.g. 9999 gives "9999".
        if (count < 10_000) {
            return count.toString()
        } else if (count < 100_000_000) {
            // wan is the count in thousands, so its last digit becomes the single decimal. For
            // 12345, wan is 12 and rem is 345, which gives "1.2万".
            val wan = count / 1000
            val rem = count % 1000
            return if (rem >= 500) {
                // Rounding up can reach 1e8. For 99999600, wan + 1 is 100000, so the text switches
                // to "1.0亿" rather than "10000.0万".
                if (wan + 1 == 100_000) {
                    "1.0亿"
                } else {
                    "${(wan + 1) / 10}.${(wan + 1) % 10}万"
                }
            } else {
                "${wan / 10}.${wan % 10}万"
            }
        } else {
            // yi is the count in units of 1e7, rounded at half. For 123456789, yi is 12 and rem is
            // 3456789, which gives "1.2亿".
            val yi = count / 10_000_000
            val rem = count % 10_000_000
            return if (rem >= 5_000_000) {
                "${(yi + 1) / 10}.${(yi + 1) % 10}亿"
            } else {
                "${yi / 10}.${yi % 10}亿"
            }
        }
    }
}
