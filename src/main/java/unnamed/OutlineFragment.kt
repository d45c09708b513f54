/*
 * Lists the monthly details of one outline, chosen by the index in the fragment arguments, from
 * the commodity detail held by an existing LessonIntroViewModel. Setup titles the page with the
 * app name, the level short name and "大纲". buildModels adds one row per month detail, and the item
 * decoration spaces those rows. A null at any step of the lookup leaves the title or the list
 * unset.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.existingViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.Outline
import com.vallenix.android.zebramath.lesson.fragment.OutlineArgs
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import kotlinx.android.synthetic.main.intro_outline_fragment.*

class OutlineFragment : BaseEpoxyFragment() {
    private val viewModel: LessonIntroViewModel by existingViewModel()
    // The index must fall within the bounds of outlineList. Otherwise the get call in
    // observeOutline throws instead of yielding null.
    private val args: OutlineArgs by args()

    override fun getLayoutId() = R.layout.intro_outline_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        epoxyRecyclerView().addItemDecoration(OutlineItemDecoration())
    }

    override fun onSetup() {
        super.onSetup()

        observeOutline {
            titleBar.titleView().text = resources.getString(com.netease.ldnetdiagnoservice_android.R.string.app_name) + it.levelShortName + "大纲"
        }

    }

    // Passes the outline selected by the fragment arguments to block, if the state has it
    private fun observeOutline(block: (Outline) -> Unit) {
        withState(viewModel) {
            it.commodityDetail()?.outlineList?.get(args.index)?.let(block)
        }
    }

    override fun EpoxyController.buildModels() {
        observeOutline {
            // Ids come from the position, so the third month detail gets "detail2". They stay
            // stable as long as the order does not change.
            it.outlineMonthDetailList?.forEachIndexed { index, outlineMonthDetail ->
                OutlineDetailItemEpoxyModel()
                    .id("detail$index")
                    .setMonthDetail(outlineMonthDetail)
                    .addTo(this@buildModels)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class OutlineItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // For a view with no adapter position this returns -1, so it is treated as a non-first
            // row.
            val pos = parent.getChildAdapterPosition(view)
            // Every row gets 18dp of left and right padding and 24dp below it. Only position 0
            // also gets 26dp on top.
            outRect.set(
                ViewUtils4.dpToPx(18f),
                if (pos == 0) ViewUtils4.dpToPx(26f) else 0,
                ViewUtils4.dpToPx(18f),
                ViewUtils4.dpToPx(24f)
            )
        }
    }

    companion object
}
