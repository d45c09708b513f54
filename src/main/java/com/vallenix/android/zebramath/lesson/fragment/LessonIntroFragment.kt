/*
 * Shows one commodity's detail page as an Epoxy list, with loading and failure rows, a purchase
 * bar and a tab strip that follows the scroll position. State comes from an activity-scoped
 * LessonIntroViewModel: onResume fetches it, invalidate updates the purchase bar and rebuilds the
 * tabs, and buildModels lays out the rows. Each tab holds a range of adapter positions that
 * generateTabs works out from the same counts buildDetailModels uses, so the two must change
 * together. Scrolling, tab clicks and the header's onBind call updateSelectedTab and
 * updateTopBarAlpha to keep the tab strip and top bar in step.
 */
package com.vallenix.android.zebramath.lesson.fragment

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.lesson.data.CommodityDetail
import com.vallenix.android.zebramath.lesson.view.LessonDetailTab
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import kotlinx.android.synthetic.main.fragment_lesson_intro.*
import org.jetbrains.anko.matchParent
import unnamed.DelayedTasks
import unnamed.UserSession
import com.airbnb.epoxy.EpoxyVisibilityTracker
import unnamed.commodityHeader
import unnamed.commodityInfo
import unnamed.dp
import unnamed.failView
import unnamed.PayLauncher
import unnamed.loadingView
import unnamed.mediaImage
import unnamed.outlineItem
import unnamed.sectionTitle
import unnamed.spaceView
import unnamed.transact
import unnamed.withArgs

class LessonIntroFragment : BaseEpoxyFragment() {
    /**
     * Scoped to the activity, so the activity's controller calls and this fragment read and write
     * the same state.
     */
    private val viewModel: LessonIntroViewModel by activityViewModel()

    /**
     * Tabs currently shown in tabContainer; compared with freshly computed tabs so the views are
     * rebuilt only when something differs.
     */
    private var tabs = listOf<Tab>()

    /** What the activity drives on a new intent: another commodity id, then a model rebuild. */
    val controller = IntroController()

    inner class IntroController {
        fun setCommodityId(commodityId: Int) = viewModel.setCommodityId(commodityId)
        fun requestModelBuild() = recyclerView.requestModelBuild()
    }

    /**
     * range is an inclusive span of adapter positions; data-class equality lets generateTabs
     * detect changes.
     */
    private data class Tab(val name: String, val range: IntRange)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        /**
         * The margin is changed in place on the existing layout params, so a later requestLayout
         * is needed for it to take effect.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dp(24f)
            DelayedTasks {
                view?.requestLayout()
            }
        }
        whiteBack.setOnClickListener {
            activity?.onBackPressed();
        }
        /**
         * Every scroll step re-checks which section sits just under the tab strip.
         */
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateSelectedTab()
            }
        })
        /**
         * Attaching the tracker lets Epoxy models receive visibility callbacks from this list.
         */
        EpoxyVisibilityTracker().attach(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page reloads when the user comes back from the SKU, payment
        // or outline screens.
        viewModel.fetchData()
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            val commodityDetail = state.commodityDetail
            purchaseView.isVisible = commodityDetail is Success
            if (commodityDetail is Success) {
                val detail = commodityDetail()
                purchaseView.renderPurchase(detail.purchase)
                purchaseView.setOnBuyClick {
                    // With more than one SKU the user chooses in SkuFragment; with zero or one,
                    // payment starts directly.
                    if ((detail.skuList?.size ?: 0) > 1) {
                        activity?.supportFragmentManager?.transact {
                            setCustomAnimations(R.anim.live_cover_exit, 0)
                            add(android.support.design.R.id.content, SkuFragment())
                            addToBackStack(null)
                        }
                    } else {
                        context?.let {
                            // If the user is not logged in, the login flow starts and payment is
                            // skipped; if context is null, this check is skipped too.
                            if (!UserSession.isLoggedIn()) {
                                UserSession.login(it)
                                return@setOnBuyClick
                            }
                        }
                        // When skuList is null or empty, a click does nothing.
                        val sku = detail.skuList?.firstOrNull()
                        if (sku != null) {
                            context?.let {
                                PayLauncher.launch(it, detail.commodityId, detail.title.orEmpty(),
                                        detail.lessonId, detail.lessonType, sku)
                            }
                        }
                    }
                }
                purchaseView.setOnOnlineHelpClick {
                    activity?.supportFragmentManager?.transact {
                        setCustomAnimations(R.anim.live_cover_exit, 0)
                        add(android.support.design.R.id.content, OnlineHelpFragment())
                        addToBackStack(null)
                    }
                }
                // Tabs are regenerated only on Success, so loading or failure keeps the previous
                // tab views.
                generateTabs(detail)
            }
        }
        // A null view gives dx 0, so the back button is fully opaque and the bars are hidden until
        // the header binds and passes its real height.
        updateTopBarAlpha(null, 0)
        updateSelectedTab()
    }

    override fun EpoxyController.buildModels() {
        // Uninitialized state adds no models; Fail offers a retry that fetches again.
        withState(viewModel) { state ->
            when (val commodityDetail = state.commodityDetail) {
                is Loading -> {
                    loadingView {
                        id("loading")
                    }
                }
                is Fail -> {
                    failView {
                        id("fail")
                        onClick {
                            viewModel.fetchData()
                        }
                    }
                }
                is Success -> {
                    buildDetailModels(commodityDetail())
                }
                else -> Unit
            }
        }
    }

    private fun generateTabs(detail: CommodityDetail) {
        // Each tab covers the adapter positions of its section
        val newTabs = sequence {
            fun computeRange(start: Int, count: Int): IntRange {
                return IntRange(start, start + count - 1)
            }
            val outlines = detail.outlineList.orEmpty()
            // Adapter positions 0 and 1 hold the header and info rows; with 3 outlines the title
            // is at 2 and the items at 3..5, so outlineStub is 5, the last outline position, while
            // an empty list gives 1 (the info row).
            val outlineStub = if (outlines.isEmpty()) 1 else 2 + outlines.size
            yield(Tab("课程", computeRange(0, 2)))
            if (outlineStub != 1) {
                // computeRange(2, outlineStub - 1) with outlineStub 5 gives 2..5: the section
                // title and all three items.
                yield(Tab("大纲", computeRange(2, outlineStub - 1)))
            }
            var offset: Int = outlineStub
            // Each media section is one title plus one image per info; after outlineStub 5, a
            // media with 2 infos gets start 6 and count 3, so range 6..8, and offset moves to 8.
            detail.mediaList?.forEach { media ->
                val start = offset + 1
                val count = media.mediaInfos.orEmpty().size + 1
                offset = start + count - 1
                val name = media.name.orEmpty()
                yield(Tab(name, computeRange(start, count)))
            }
        }.toList()
        // The zip check runs only when the sizes match, so any changed name or range causes a full
        // rebuild of the tab views.
        if (tabs.size != newTabs.size || !tabs.zip(newTabs).all { (o, n) -> o == n }) {
            tabs = newTabs
            tabContainer.removeAllViews()
            tabs.forEach {
                val tab = LessonDetailTab(requireContext()).apply {
                    id = it.range.last
                    name = it.name
                    // The Tab is also stored as the tag, because updateSelectedTab reads the range
                    // back from it.
                    setOnClickListener(TabClickListener(this@apply, it))
                    tag = it
                }
                tabContainer.addView(tab, LinearLayout.LayoutParams(0, matchParent).apply {
                    weight = 1f
                })
            }
        }
    }

    private inner class TabClickListener(private val tab: LessonDetailTab, private val tabItem: Tab) : View.OnClickListener {
        override fun onClick(v: View?) {
            val firstPosition = tabItem.range.first
            (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                // Sections after the first are scrolled so they start just under the tab strip,
                // overlapping it by dp(4f); the first tab scrolls to the very top.
                val padding = if (firstPosition == 0)
                    0
                else
                    tabContainer.bottom - dp(4f)
                scrollToPositionWithOffset(firstPosition, padding)
            }
            // Posting waits until the scroll has been laid out, so selection reads the new visible
            // positions.
            tab.post {
                updateSelectedTab()
            }
        }
    }

    private fun updateTopBarAlpha(view: View?, i: Int) {
        // The synthetic view is null once the fragment's view is gone, and onBind can still call
        // here.
        if (whiteBack == null) {
            return
        }
        val h = view?.height ?: 0
        val dx = if (view != null) {
            h - i
        } else {
            0
        }
        val start = dp(100f)
        // If dp(100f) is 100 and the header height is 250 with i 0, dx is 250 and the back button
        // alpha is (100 - 250) / 100, clamped to 0.
        val backAlpha = ((start - dx).toFloat() / start).coerceIn(0f..1f)
        whiteBack.alpha = backAlpha
        val end = dp(200f)
        // In the same case with dp(200f) as 200, bar alpha is (250 - 100) / (200 - 100) = 1.5,
        // clamped to 1; when h is 0 the divisor is 0 and the negative infinity clamps to 0.
        val barAlpha = ((dx - start).toFloat() / (h.coerceIn(start..end) - start))
                .coerceIn(0f..1f)
        titleBar.alpha = barAlpha
        topView.alpha = barAlpha
        tabContainer.alpha = barAlpha
        topShadow.alpha = barAlpha
        // Bars made fully transparent are also set INVISIBLE so they stop taking clicks.
        val visibility = if (barAlpha == 0f) View.INVISIBLE else View.VISIBLE
        titleBar.visibility = visibility
        tabContainer.visibility = visibility
        topShadow.visibility = visibility
    }

    private fun updateSelectedTab() {
        val layoutManager = recyclerView.layoutManager
        val selectedPosition = (layoutManager as? LinearLayoutManager)?.run {
            // A return inside this inline run leaves updateSelectedTab entirely when no item is
            // visible.
            val first = findFirstVisibleItemPosition().takeIf { it >= 0 } ?: return
            val end = findLastVisibleItemPosition()
            (first..end).firstOrNull { position ->
                val view = findViewByPosition(position)
                // Picks the first visible row not hidden behind the tab strip; a row with no view
                // counts as a match.
                view == null || view.run {
                    bottom > tabContainer.bottom
                }
            }
        }
        // When nothing matches, or the layout manager is not linear, the current selection stays
        // as it is.
        if (selectedPosition != null) {
            tabContainer.children.forEach { child ->
                if (child is LessonDetailTab) {
                    val tabItem = child.tag as Tab
                    child.setTabSelected(selectedPosition in tabItem.range)
                }
            }
        }
    }

    /**
     * The order and count of models here must match the ranges in generateTabs, or tabs will
     * highlight and scroll to the wrong sections.
     */
    private fun EpoxyController.buildDetailModels(detail: CommodityDetail) {
        commodityHeader {
            id("header")
            imageUrl(detail.bannerUrl)
            // The header's position is passed as i, so a header bound at position 0 gives dx equal
            // to its full height.
            onBind { _, header, position ->
                if (header != null) {
                    updateTopBarAlpha(header, position)
                }
            }
        }
        commodityInfo {
            id("info")
            commodity(detail)
        }
        // Uses the same emptiness test as generateTabs, which decides whether the outline tab
        // exists.
        if (!detail.outlineList.isNullOrEmpty()) {
            sectionTitle {
                id("outline section")
                name("课程大纲")
            }
            detail.outlineList.forEachIndexed { i, outline ->
                outlineItem {
                    id("outline$i")
                    outline(outline)
                    onClick {
                        onOutlineClick(i)
                    }
                }
            }
        }
        detail.mediaList?.forEachIndexed { mediaIndex, media ->
            sectionTitle {
                id("media$mediaIndex")
                name(media.name)
            }
            val mediaInfos = media.mediaInfos
            mediaInfos?.forEachIndexed { mediaInfoIndex, mediaInfo ->
                mediaImage {
                    id("mediaInfos$mediaIndex-$mediaInfoIndex")
                    imageUrl(mediaInfo.url)
                }
            }
        }
        // The trailing spacer belongs to no tab range.
        spaceView {
            id("space")
            height(dp(61f))
        }
    }

    private fun onOutlineClick(i: Int) {
        activity?.supportFragmentManager?.transact {
            // Enter and pop-exit animations are set, so the outline screen animates both when it
            // opens and when back is pressed.
            setCustomAnimations(R.anim.lesson_intro_enter, 0, 0, R.anim.lesson_intro_pop_exit)
            add(android.support.design.R.id.content, OutlineFragment().withArgs(OutlineArgs(i)))
            addToBackStack(null)
        }
    }

    override fun getLayoutId(): Int
        = 2131558529
}
