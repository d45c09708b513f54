/*
 * Renders a scrollable lesson catalogue as Epoxy models: a fixed header, then for each lesson
 * group a section title followed by either its commodities or an empty placeholder. Data comes
 * from LessonViewModel's state, which refresh fills by calling fetchLessons, both when a
 * subscription on UserState.isUserLogin sees true and whenever Refreshable callers ask.
 * LessonSectionDecoration pulls section titles upward so they overlap the item above them. A
 * scroll listener and an initial post keep the title bar's text hidden while the header still sits
 * beneath the bar.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.lesson.activity.LessonIntroActivity
import com.vallenix.android.zebramath.lesson.view.LessonSection
import com.vallenix.android.zebramath.lesson.viewmodel.CommodityArgs
import com.vallenix.android.zebramath.lesson.viewmodel.LessonViewModel
import com.vallenix.android.zebramath.user.viewmodel.UserState

import kotlinx.android.synthetic.main.mul_lesson_fragment.*

import org.jetbrains.anko.startActivity

class LessonFragment : EpoxyListFragment(), Refreshable {

    private val viewModel: LessonViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UserSession.viewModel.selectSubscribe(UserState::isUserLogin, true) {
            // Only a true login value triggers a reload, so logging out leaves the current list in
            // place.
            if (it) refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleBar.titleView.paint.isFakeBoldText = true

        // The decoration offsets assume the header model added first in buildModels stays at
        // adapter position 0.
        epoxyRecyclerView().addItemDecoration(LessonSectionDecoration())
        epoxyRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTitleVisibility()
            }
        })

        // Posting waits until the first layout pass, so findFirstVisibleItemPosition has views to
        // report before any scroll happens.
        epoxyRecyclerView().post { updateTitleVisibility() }
    }

    override fun EpoxyController.buildModels() {
        LessonHeaderViewModel_().withHeaderId("header").addTo(this)
        withState(viewModel) { state ->
            if (state.request is FailRequest) {
                Logger3.error(this, state.request.error)
            }

            state.lessons?.forEach {
                LessonSectionModel_()
                        .id("section${it.lessonType}")
                        .name(it.lessonTypeDesc)
                        .addTo(this)

                if (it.commodityList.isNullOrEmpty()) {
                    LessonEmptyViewModel_().withEmptyId("empty${it.lessonType}").addTo(this)
                    // Skips to the next group, so an empty group shows just its title and
                    // placeholder.
                    return@forEach
                }

                it.commodityList.forEach {
                    LessonItemViewModel_()
                            .withLabel("commodity${it.commodityId}")
                            .withTitle(it.title)
                            .withSubtitle(it.desc)
                            .withValue(it.price)
                            .withHint(it.priceUnitDesc)
                            .withValue(it.originalPrice)
                            .withDescription(it.sellStatusDesc)
                            .withAction {
                                // A null context means the fragment is detached, so no activity
                                // starts; the commodity id travels under the "mvrx:arg" key.
                                context?.run { startActivity<LessonIntroActivity>("mvrx:arg" to CommodityArgs(it.commodityId)) }
                            }
                            .addTo(this)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.mul_lesson_fragment

    override fun refresh() {
        viewModel.fetchLessons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class LessonSectionDecoration : android.support.v7.widget.RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: android.support.v7.widget.RecyclerView, state: android.support.v7.widget.RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                // The header at position 0 keeps its normal offsets.
                0 -> return
            }

            if (view is LessonSection) {
                outRect.set(0, when (position) {
                    // The first section overlaps the header by 96dp, and every later section
                    // overlaps the item above it by 42dp.
                    1 -> -ViewUtils4.dpToPx(96f)
                    else -> -ViewUtils4.dpToPx(42f)
                }, 0, 0)
            }
        }
    }

    // Hides the title while the first item still sits under the title bar.
    private fun updateTitleVisibility() {
        val layoutManager = epoxyRecyclerView().layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // An empty list reports no visible position, so no view is found and the title is left
        // unchanged.
        val firstView = layoutManager.findViewByPosition(firstVisibleItemPosition) ?: return

        // With a 56px bar, a header whose top is at -30 has scrolled 30px, which is under 56, so
        // the title hides; at -60 it shows.
        if (firstVisibleItemPosition == 0 && -(firstView.top) < titleBar.height) {
            titleBar.titleView.visibility = View.GONE
        } else {
            titleBar.titleView.visibility = View.VISIBLE
        }
    }

}
