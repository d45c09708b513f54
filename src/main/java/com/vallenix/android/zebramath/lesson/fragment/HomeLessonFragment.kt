/*
 * Shows a home list of lessons grouped by type, built with Epoxy from LessonViewModel state.
 * Lessons are fetched when the shared user session reports a logged-in user. Each rebuild emits a
 * header, then for every lesson a section heading followed by either its commodities or an empty
 * placeholder. A scroll listener hides the title text while the first item still sits beneath the
 * title bar, and an item decoration pulls section headings upward so they overlap the item above.
 */
package com.vallenix.android.zebramath.lesson.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.lesson.activity.LessonIntroActivity
import com.vallenix.android.zebramath.lesson.view.LessonSection
import com.vallenix.android.zebramath.lesson.viewmodel.CommodityArgs
import com.vallenix.android.zebramath.lesson.viewmodel.LessonViewModel
import com.vallenix.android.zebramath.user.viewmodel.UserState
import com.zensazo.android.common.navibar.TitleBar
import org.jetbrains.anko.startActivity
import unnamed.CommodityModel_
import unnamed.DensityUtils
import unnamed.EmptyModel_
import unnamed.FailedRequest
import unnamed.HeaderModel_
import unnamed.LessonPage
import unnamed.SectionModel_
import unnamed.UserSession
import unnamed.showError

class HomeLessonFragment : BaseEpoxyFragment(), LessonPage {

    private val viewModel: LessonViewModel by fragmentViewModel(LessonViewModel::class)

    override fun EpoxyController.buildModels() {
        HeaderModel_()
                .id("header")
                .addTo(this)
        // The header is added before this state check, so it appears even while lessons are
        // missing or the request has failed.
        withState(viewModel) { state ->
            if (state.request is FailedRequest) {
                // This runs on every rebuild while the request stays failed, and any lessons
                // already in state still render below.
                showError(state.request.error)
            }
            // With no lessons loaded, the list holds only the header.
            state.lessons ?: return@withState

            for (lesson in state.lessons) {
                SectionModel_()
                        .id("section" + lesson.lessonType)
                        .name(lesson.lessonTypeDesc)
                        .addTo(this)
                if (lesson.commodityList.isNullOrEmpty()) {
                    EmptyModel_()
                            .id("empty" + lesson.lessonType)
                            .addTo(this)
                } else {
                    for (commodity in lesson.commodityList) {
                        CommodityModel_()
                                .id("commodity" + commodity.commodityId)
                                .name(commodity.title)
                                .desc(commodity.desc)
                                .price(commodity.price)
                                .priceUnit(commodity.priceUnitDesc)
                                .originPrice(commodity.originalPrice)
                                .extra(commodity.sellStatusDesc)
                                .onClick {
                                    // The commodity id is passed as CommodityArgs under the MvRx
                                    // argument key. If the fragment has no context, the tap does
                                    // nothing.
                                    context?.startActivity<LessonIntroActivity>(
                                            "mvrx:arg" to CommodityArgs(commodity.commodityId))
                                }
                                .addTo(this)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lessons are loaded only when the observed login flag is true; a false value triggers
        // nothing.
        UserSession.userViewModel().selectSubscribe(UserState::isUserLogin, true) {
            if (it) loadLessons()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TitleBar>(R.id.titleBar).titleView().paint.isFakeBoldText = true

        recyclerView.addItemDecoration(SectionSpacingDecoration())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTitleVisibility()
            }
        })

        // Posting defers the first check until after layout, when the first item's view can be
        // found.
        recyclerView.post { updateTitleVisibility() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_lessons

    override fun loadLessons() {
        viewModel.fetchLessons()
    }

    // The title stays hidden while the first item still lies under the title bar.
    private fun updateTitleVisibility() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        // With an empty or not yet laid out list, the current visibility is left as it is.
        val findViewByPosition = layoutManager.findViewByPosition(firstVisibleItemPosition) ?: return
        if (firstVisibleItemPosition == 0) {
            // Negating top gives how far the first item has scrolled up. With a 120px bar, top -80
            // gives 80 < 120, so the title is hidden; top -150 shows it.
            if (-findViewByPosition.top < requireView().findViewById<TitleBar>(R.id.titleBar).height)  {
                requireView().findViewById<TitleBar>(R.id.titleBar).titleView().visibility = View.GONE
                return
            }
        }

        requireView().findViewById<TitleBar>(R.id.titleBar).titleView().visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class SectionSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // Position 0 is the header and keeps a zero offset.
            if (childAdapterPosition == 0) return

            if (view is LessonSection) {
                // Negative top offsets move a section heading up over the item before it. The
                // first heading, at position 1, rises 96dp over the header, and later headings
                // rise 42dp. Views that are not LessonSection keep zero offsets.
                outRect.set(0, if (childAdapterPosition == 1) -DensityUtils.dpToPx(96f) else -DensityUtils.dpToPx(42f), 0, 0)
            }
        }
    }
}
