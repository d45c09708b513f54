/*
 * Shows a list of coupons in an Epoxy-built recycler view, backed by a CouponViewModel scoped to
 * this fragment. In onCreate it watches the coupon list to set the empty-state text and to switch
 * between the list and the empty view. It also watches the request, showing the fail view on
 * failure and hiding it on success; clicking the fail view fetches the list again. buildModels
 * keeps only coupons that pass acceptsCoupon, sorts them with couponComparator and emits one item
 * each. Tapping an item replaces the selection set in the view model. The open members let
 * subclasses change the filter, usability, ordering and highlighting.
 */
package com.vallenix.android.zebramath.coupon.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponViewModel
import com.vallenix.android.zebramath.view.FailView
import unnamed.DensityUtils
import unnamed.NetworkStore
import unnamed.couponItem
import unnamed.usable
import java.util.Comparator

open class BaseCouponFragment : BaseEpoxyFragment() {
    final override val layoutId: Int = R.layout.coupon_fragment_base
    /**
     * The private flag is never assigned here, so this returns false unless a subclass overrides
     * it.
     */
    open fun isSelectable(): Boolean = selectable
    private var selectable: Boolean = false

    open val isHighlightEnabled: Boolean = true

    /**
     * 代金券排序的comparator
     */
    open val couponComparator: Comparator<Coupon> = ObtainTimeComparator

    /**
     * 默认最新获取的券在上面
     */
    object ObtainTimeComparator : Comparator<Coupon> {
        override fun compare(o1: Coupon?, o2: Coupon?): Int {
            // Both arguments must be non-null, or the !! throws. With obtain times 200 and 100 the
            // difference is positive, so the 200 coupon sorts first.
            val result: Long = o1!!.obtainTime - o2!!.obtainTime
            return when {
                result > 0 -> -1
                result == 0L -> 0
                else -> 1
            }
        }

    }

    /**
     * 是否在列表中显示该代金券。
     * 需要用户操作时通过[isUsable]进行判断。
     */
    open fun acceptsCoupon(coupon: Coupon): Boolean = true

    /**
     * 代金券是否可以使用
     */
    open fun isUsable(coupon: Coupon): Boolean = coupon.usable

    protected val viewModel: CouponViewModel by fragmentViewModel()

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The text tells apart having no coupons at all from having coupons that acceptsCoupon
        // filters out entirely.
        viewModel.selectSubscribe(CouponState::couponList) { couponList ->
            requireView().findViewById<TextView>(R.id.emptyTv).text = if (couponList == null || couponList.isEmpty()) {
                "您尚未获得代金券"
            } else {
                "您暂无可用代金券"
            }
            // This is true when nothing would be listed, including for a null list, so passing it
            // to showEmptyState shows the empty text.
            val hasCoupon = couponList?.filter {
                acceptsCoupon(it)
            }.let { it == null || it.isEmpty() }
            showEmptyState(hasCoupon)
        }
        // Only the request's failure or success toggles the fail view; while the request is
        // loading it is left as it was.
        viewModel.asyncSubscribe(CouponState::request, onFail = {
            requireView().findViewById<FailView>(R.id.failView).visibility = View.VISIBLE
        }, onSuccess = {
            requireView().findViewById<FailView>(R.id.failView).visibility = View.GONE
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.apply {
            addItemDecoration(ItemSpacingDecoration())
        }
        // A retry calls getCouponList, and its outcome comes back through the subscriptions set up
        // in onCreate.
        requireView().findViewById<FailView>(R.id.failView).setOnClick {
            viewModel.getCouponList()
        }
    }

    final override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            val couponList = state.couponList
            if (couponList == null || couponList.isEmpty()) {
                return@withState
            }
            // 获取有用券按照时间排序
            couponList.asSequence().filter {
                acceptsCoupon(it)
            }.sortedWith(couponComparator).forEach { coupon ->
                couponItem {
                    // The coupon id keys the model. The highlight below compares the coupon with
                    // NetworkStore time: a usable coupon obtained 3600000 ms ago is under 86400000
                    // ms (one day), so it is highlighted.
                    id(coupon.id)
                    model(coupon)
                    // 一天内获得的可用券高亮显示
                    highlight(isHighlightEnabled && coupon.usable &&
                            NetworkStore.getInstance().getCurrentTime() - coupon.obtainTime < 86400000L)
                    selectable(isSelectable())
                    selected(coupon.isCouponSelected)
                    usable(isUsable(coupon))
                    onSelected {
                        if (!isSelectable()) {
                            // 不允许选择
                            return@onSelected
                        }
                        if (!isUsable(coupon)) {
                            // 不可用
                            return@onSelected
                        }
                        // Selection toggles: a selected coupon is removed from the state's set,
                        // otherwise it is added, and the whole new set goes to select.
                        withState(viewModel) {
                            viewModel.select(
                                    if (coupon.isCouponSelected) {
                                        it.selectedCoupons - coupon
                                    } else {
                                        it.selectedCoupons + coupon
                                    }
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * 判断该代金券是否已被选择
     */
    protected val Coupon.isCouponSelected: Boolean
        get() = withState(viewModel) { state ->
            state.selectedCoupons.any {
                // This matches by id, so a different Coupon object with the same id still counts
                // as selected.
                it.id == id
            }
        }

    /**
     * Passing true hides the list and shows the empty text; false does the reverse.
     */
    private fun showEmptyState(boolean: Boolean) {
        recyclerView.visibility = if (boolean) {
            View.GONE
        } else {
            View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.emptyTv).visibility = if (boolean) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Each item gets 15dp left and right insets and a 10dp top gap, with no bottom inset.
            outRect.set(DensityUtils.dp2px(15f),
                    DensityUtils.dp2px(10f),
                    DensityUtils.dp2px(15f),
                    0)
        }
    }
}
