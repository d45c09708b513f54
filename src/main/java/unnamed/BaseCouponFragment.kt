/*
 * Shows a shared view model's coupon list in an Epoxy recycler, and subclasses choose which
 * coupons appear through matchesFilter and which can be picked through isValidCoupon. Each change
 * to couponList updates the empty-state text and visibility, and buildModels filters, sorts and
 * renders the same list. The request's async state shows or hides a fail view, and clicking that
 * view reloads the list. In select mode, tapping an item adds or removes it in the view model's
 * selectedCoupons, matched by id.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponViewModel
import com.vallenix.android.zebramath.view.FailView

open class BaseCouponFragment : EpoxyListFragment() {
    /**
     * Final, so every subclass uses the one layout that holds emptyTv and failView, which are
     * looked up by id below.
     */
    final override fun getLayoutId(): Int = R.layout.coupon_fragment_base

    val viewModel: CouponViewModel by fragmentViewModel()
    open val selectMode: Boolean = false
    open val showNewBadge: Boolean = true
    /**
     * Sorts newest first: a coupon obtained at 200 comes before one obtained at 100, since 200 -
     * 100 > 0 gives -1, and equal times compare as 0.
     */
    open val couponComparator = Comparator<Coupon> { first, second ->
        when {
            first.obtainTime - second.obtainTime > 0 -> -1
            first.obtainTime - second.obtainTime == 0L -> 0
            else -> 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The message text depends on whether any coupons exist at all, but visibility depends on
        // whether any pass this fragment's filter. So a non-empty list where nothing matches still
        // shows the empty view, with the first message.
        viewModel.selectSubscribe(CouponState::couponList) { coupons ->
            requireView().findViewById<TextView>(R.id.emptyTv).text =
                if (coupons?.isNotEmpty() == true) "您暂无可用代金券" else "您尚未获得代金券"
            // A null list counts as empty, because the null-safe chain makes `!= false` true for
            // null.
            updateEmptyView(coupons?.filter {
                matchesFilter(it)
            }?.isEmpty() != false)
        }
        viewModel.asyncSubscribe(
            CouponState::request,
            onFail = {
                requireView().findViewById<FailView>(R.id.failView).visibility = View.VISIBLE
            },
            onSuccess = {
                requireView().findViewById<FailView>(R.id.failView).visibility = View.GONE
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each item gets 15dp on both sides, 10dp above and nothing below.
        epoxyRecyclerView().addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(ViewUtils4.dpToPx(15F), ViewUtils4.dpToPx(10F), ViewUtils4.dpToPx(15F), 0)
            }
        })
        // Retrying reloads the list, and the request subscription in onCreate hides this view
        // again on success.
        requireView().findViewById<FailView>(R.id.failView).setOnClick {
            viewModel.updateCouponList()
        }
    }

    /**
     * Final, so subclasses change the list only through the open filter, comparator, badge and
     * selection hooks.
     */
    final override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            if (state.couponList.isNullOrEmpty()) return@withState
            state.couponList.asSequence()
                .filter { matchesFilter(it) }
                .sortedWith(couponComparator)
                .forEach { coupon ->
                    couponItem {
                        // The coupon id is the model id, which Epoxy uses to tell items apart
                        // between builds.
                        id(coupon.id)
                        coupon(coupon)
                        // Usable coupons obtained within the last day are marked as new
                        showNew(showNewBadge && CouponHelper.isUsable(coupon) &&
                                NetworkStore.getInstance().currentTime - coupon.obtainTime < 86400000L)
                        selectMode(selectMode)
                        isSelected(isSelected(coupon))
                        canSelect(isValidCoupon(coupon))
                        onSelect {
                            // Taps do nothing outside select mode or on coupons that isValidCoupon
                            // rejects.
                            if (!selectMode) return@onSelect
                            if (!isValidCoupon(coupon)) return@onSelect
                            // Reads the current state at tap time. A selected coupon is removed
                            // along with every entry sharing its id, and an unselected one is
                            // appended.
                            withState(viewModel) { current ->
                                viewModel.setSelectedCoupons(
                                    if (isSelected(coupon)) current.selectedCoupons -
                                            current.selectedCoupons.filter { it.id == coupon.id }
                                    else current.selectedCoupons + coupon
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        epoxyRecyclerView().visibility = if (isEmpty) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.emptyTv).visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * The default keeps every coupon, and subclasses narrow it.
     */
    open fun matchesFilter(coupon: Coupon): Boolean = true
    open fun isValidCoupon(coupon: Coupon): Boolean = CouponHelper.isUsable(coupon)
    /**
     * Matches by id rather than object equality, so a different Coupon instance with the same id
     * counts as selected.
     */
    fun isSelected(coupon: Coupon): Boolean = withState(viewModel) { state ->
        state.selectedCoupons.any { selected ->
            coupon.id == selected.id
        }
    }
}
