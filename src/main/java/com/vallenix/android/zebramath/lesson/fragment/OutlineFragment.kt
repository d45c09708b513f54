/*
 * Shows one outline from the lesson intro state as a list of monthly detail items. withOutline
 * reads the shared view model state, picks the outline at the index from the fragment arguments,
 * and runs its block only when that outline exists. invalidate uses it to set the title, and
 * buildModels uses it to emit one model per month detail. ItemSpacingDecoration pads every row and
 * adds extra top space to the first.
 */
package com.vallenix.android.zebramath.lesson.fragment

import android.os.Bundle
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.existingViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.lesson.data.Outline
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import com.vallenix.engine.sdk.R

import kotlinx.android.synthetic.main.fragment_outline.titleBar

import unnamed.DensityUtils
import unnamed.OutlineMonthDetailItemModel_

class OutlineFragment : BaseEpoxyFragment() {

    /**
     * Uses the view model already created in the host activity's scope, so it must exist before
     * this fragment reads state.
     */
    private val viewModel: LessonIntroViewModel by existingViewModel()
    private val args: OutlineArgs by args()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.addItemDecoration(ItemSpacingDecoration())
    }

    override fun invalidate() {
        super.invalidate()
        // The title joins the app name, the level short name and a fixed suffix; with no outline
        // it is left unchanged.
        withOutline { outline ->
            titleBar.titleView.text = resources.getString(R.string.app_name) + outline.levelShortName + "大纲"
        }
    }

    override fun EpoxyController.buildModels() {
        withOutline { outline ->
            outline.outlineMonthDetailList?.forEachIndexed { index, monthDetail ->
                OutlineMonthDetailItemModel_().apply {
                    // Ids come from list position, such as "detail0" and "detail1".
                    id("detail${index}")
                    outlineDetail(monthDetail)
                }.addTo(this)
            }
        }
    }

    // Layout resource of the outline page
    override fun getLayoutId(): Int = 2131558532

    private fun withOutline(block: (Outline) -> Unit) {
        // A null commodity detail or outline list skips the block, but args.index must lie inside
        // the outline list or get throws.
        withState(viewModel) { state ->
            state.commodityDetail()?.outlineList?.get(args.index)?.let(block)
        }
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Position 0 gets 26dp on top; any other position, including an unattached view's -1,
            // gets none.
            with(parent.getChildAdapterPosition(view)) {
                outRect.set(
                    DensityUtils.dpToPx(18f),
                    if (this == 0) DensityUtils.dpToPx(26f) else 0,
                    DensityUtils.dpToPx(18f),
                    DensityUtils.dpToPx(24f)
                )
            }
        }
    }

    companion object
}
