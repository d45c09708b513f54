/*
 * Per-user coupon cache, stored as JSON in the common preference store, with a view model flag for
 * coupons newer than the user last saw. refreshCoupons fetches the list from the coupon service at
 * most once per five minutes unless forced. It then updates the flag, saves the list and stamps
 * the load time. recordVisit stores the cached count as seen and clears the flag. "New" means only
 * that the cached list is longer than the stored seen count. selectCoupons picks cached coupons to
 * cover an order amount.
 */
package unnamed

import android.annotation.SuppressLint
import com.vallenix.android.zebramath.coupon.api.CouponApi
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.NewCouponState
import com.vallenix.android.zebramath.coupon.viewmdoel.NewCouponViewModel
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers

object CouponStore {

    private val gson = Gson()

    /**
     * Created on first use, with the flag read from the cache at that moment. Later changes go
     * through setHasNew.
     */
    val viewModel by lazy {
        NewCouponViewModel(NewCouponState(hasNewCoupons))
    }

    /**
     * The keys embed the current user id and are rebuilt on each access, so each user reads and
     * writes their own entries.
     */
    private val lastLoadTimeKey: String
        get() = "user@${UserSession.instance.userId}.coupon.list.last.load.time"

    private val listKey: String
        get() = "user@${UserSession.instance.userId}.coupon.list"

    private val visitedCountKey: String
        get() = "user@${UserSession.instance.userId}.coupon.visited.count"

    val hasNewCoupons: Boolean get() = isNewerThanVisited(loadCoupons())

    fun isNewerThanVisited(list: List<Coupon>): Boolean {
        // A missing or non-numeric stored count reads as 0, so any non-empty list counts as new.
        // Example: 5 cached coupons against a stored count of 3 gives true.
        val count = CommonPrefStore.get(visitedCountKey)?.toIntOrNull() ?: 0
        return list.count() > count
    }

    @SuppressLint("CheckResult")
    @JvmOverloads
    @JvmStatic
    fun refreshCoupons(force: Boolean, action: (() -> Unit)? = null) {
        // Without a signed-in user nothing is fetched, and action is never invoked.
        if (!UserSession.instance.hasUser()) return
        // Compared against server time with a 300000 window. A missing stamp reads as 0.
        val lastLoadTime = CommonPrefStore.get(lastLoadTimeKey)?.toLongOrNull() ?: 0
        // 如果距离上次请求时间低于 5 分钟且不是强制拉取则跳过
        if (!force && NetworkStore.getInstance().serverTime - lastLoadTime < 5 * 60 * 1000) return
        CouponApi.couponService
            .getCoupons().subscribeOn(Schedulers.io())
            .doFinally { MainThreadPoster.postToMain { action?.invoke() } }
            .subscribe({
                // The flag is computed against the stored seen count before the new list replaces
                // the cache.
                viewModel.setHasNew(isNewerThanVisited(it))
                saveCoupons(it)
                // Stamped only after a successful fetch, so a failed fetch leaves the next call
                // free to retry.
                CommonPrefStore.set(lastLoadTimeKey, NetworkStore.getInstance().serverTime)
            }, {
                // On error the cache, flag and stamp are left unchanged.
                Logger3.error(this, "loadCoupon error", it)
            })
    }

    /**
     * Greedy pick: the candidates are all applicable stackable coupons plus the single largest
     * applicable non-stackable one. They are sorted with CouponAmountComparator, and coupons are
     * added while the running total is below amount. Example: amount 100 and sorted amounts 60,
     * 50, 30 give 60 and 50 (total 110), and 30 is skipped.
     */
    fun selectCoupons(quantity: Int, amount: Double): List<Coupon> {
        val couponList = loadCoupons()
        if (couponList.isNullOrEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<Coupon>()
        var (selectedNonStackCoupon, selectedAmount) = Pair<Coupon?, Double>(null, 0.0)
        val usableNonStackableCoupons = couponList.filter { coupon ->
            CouponHelper.isApplicable(coupon, quantity, amount) && !coupon.stackable
        }
        // maxBy yields null when no non-stackable coupon applies, leaving only stackable
        // candidates.
        selectedNonStackCoupon = usableNonStackableCoupons.maxBy { it.amount }
        val usableStackableCoupons = couponList.filter {
            CouponHelper.isApplicable(it, quantity, amount) && it.stackable
        }
        val sortedStackCoupons =
            if (selectedNonStackCoupon != null) usableStackableCoupons + selectedNonStackCoupon
            else usableStackableCoupons
        sortedStackCoupons.sortedWith(CouponHelper.CouponAmountComparator())
                .forEach { coupon ->
                    if (selectedAmount < amount) {
                        list += coupon
                        selectedAmount += coupon.amount
                    }
                }
        return list
    }

    fun saveCoupons(list: List<Coupon>?) {
        // A null list is ignored, and the previous cache is kept.
        if (list == null) return
        CommonPrefStore.set(listKey, gson.toJson(list))
    }

    fun loadCoupons(): List<Coupon> {
        val json = CommonPrefStore.get(listKey)
        val typeToken = object : TypeToken<List<Coupon>>() {}
        // With no stored JSON, Gson returns null, which becomes an empty list.
        return gson.fromJson(json, typeToken.type) ?: emptyList()
    }

    /**
     * 将已读记数设置成总优惠券数，并清除新优惠券标记
     */
    @JvmStatic
    fun recordVisit() {
        // The count comes from the cached list, not from a fresh fetch.
        CommonPrefStore.set(visitedCountKey, loadCoupons().count())
        viewModel.setHasNew(false)
    }
}
