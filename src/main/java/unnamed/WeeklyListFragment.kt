/*
 * Shows weekly reports in a pull-to-refresh IRecyclerView, with rows built by an Epoxy controller
 * from WeeklyViewModel state. onCreate subscribes to the state to toggle the list, empty, purchase
 * prompt and fail views, and the refresh spinner. onViewCreated attaches the controller's adapter
 * and the click handlers, and onSetup asks for the first model build. Paging goes through a footer
 * row that calls loadMore when bound, or only on click after a failed request. Tapping an unread
 * report adds it to WeeklyReportManager's visited list, keeping the last 15, and saves that list
 * as JSON before opening the detail screen.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.vallenix.android.zebramath.view.FailView
import com.vallenix.android.zebramath.weekly.activity.WeeklyDetailActivity
import com.vallenix.android.zebramath.weekly.view.WeeklyItem
import com.vallenix.android.zebramath.weekly.viewmodel.WeeklyState
import com.vallenix.android.zebramath.weekly.viewmodel.WeeklyViewModel
import org.jetbrains.anko.startActivity
import unnamed.MvRxFragment2 as MvRxBaseFragment

class WeeklyListFragment : MvRxBaseFragment() {

    /**
     * Fragment-scoped; the controller and the subscriptions all read this one state.
     */
    private val viewModel by fragmentViewModel(WeeklyViewModel::class)

    /**
     * Lazy, so the controller is created on first access from onViewCreated or onSetup.
     */
    private val epoxyController by lazy {
        BaseEpoxyController {
            // Each model build reads a fresh state snapshot.
            withState(viewModel) { state ->
                if (state.weeklyList.isEmpty()) {
                    // With no items, not even the footer is built; the views toggled in onCreate
                    // cover this case.
                    return@withState
                }
                state.weeklyList.forEach { weekly ->
                    weeklyItem {
                        // Stable ids from weekly.id let Epoxy keep rows across rebuilds.
                        id(weekly.id)
                        item(weekly)
                        unread(weekly.isRecentUnvisited())
                        onClick {
                            if (weekly.isRecentUnvisited()) {
                                // Append, then keep the newest 15: with 15 stored, adding one
                                // drops the oldest.
                                val newVisited = (WeeklyReportManager.loadVisitedReports() + weekly).takeLast(15)
                                WeeklyReportManager.visitedReports = newVisited
                                // The same list is saved as JSON under visitedListKey.
                                CommonPrefStore.set(WeeklyReportManager.visitedListKey, WeeklyReportManager.gson.toJson(newVisited))
                                // Recomputes the unread flag from the updated list.
                                WeeklyReportManager.viewModel.setHasNew(WeeklyReportManager.hasRecentReport())
                                WeeklyReportManager.viewModel.setHasNew(WeeklyReportManager.hasRecentReport())
                            }
                            postInvalidate()
                            // Opens the detail screen only for a non-null, non-empty url.
                            weekly.url?.takeIf { it.isNotEmpty() }?.let { url ->
                                requireActivity().startActivity<WeeklyDetailActivity>("url" to url)
                            }
                        }
                    }
                }
                // The footer appears only while more pages remain.
                if (!state.noMore) {
                    loadMore {
                        // The id changes with the list size, from "loading20" to "loading40", so
                        // each new page gets a new footer model that binds again.
                        id("loading${state.weeklyList.size}")
                        // After a failure, the footer shows retry and loads only on click;
                        // otherwise binding it loads the next page automatically.
                        retry(state.request is Fail)
                        if (state.request is Fail) {
                            onClick { viewModel.loadMore() }
                        } else {
                            onClick(null)
                            // Reaching the footer triggers loading the next page
                            onBind { _, _, _ ->
                                viewModel.loadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs when any of the three properties changes.
        viewModel.subscribe(WeeklyState::weeklyList, WeeklyState::request, WeeklyState::noData) { weeklyList, request, noData ->
            requireView().findViewById<IRecyclerView>(R.id.recyclerView).isVisible = weeklyList.isNotEmpty()
            // The empty text appears only after a successful request returned nothing and noData
            // is set.
            requireView().findViewById<TextView>(R.id.emptyTv).isVisible = (request is Success && weeklyList.isEmpty() && noData)
            // A finished request, either success or failure, with an empty list and noData unset
            // shows the purchase prompt; noLessonTv follows it.
            requireView().findViewById<TextView>(R.id.toPurchaseTv).isVisible = (request.complete && !noData && weeklyList.isEmpty())
            requireView().findViewById<TextView>(R.id.noLessonTv).isVisible = requireView().findViewById<TextView>(R.id.toPurchaseTv).isVisible
            // Shown on a failure with an empty list, or kept shown while it is already visible and
            // the request is still failing.
            requireView().findViewById<FailView>(R.id.failView).isVisible = (request is Fail && weeklyList.isEmpty()) or (requireView().findViewById<FailView>(R.id.failView).isShown && request is Fail)
        }
        viewModel.selectSubscribe(WeeklyState::isRefreshing) { isRefreshing ->
            requireView().findViewById<IRecyclerView>(R.id.recyclerView).setRefreshing(isRefreshing)
        }
        // uniqueOnly shows the toast once per distinct failure.
        viewModel.asyncSubscribe(WeeklyState::request, uniqueOnly = true, onFail = { NetworkErrorToast.showDefaultNetworkError() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<IRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            setRefreshHeaderView(PullToRefreshHeader(requireContext(), 2131100245))
            setOnRefreshListener { viewModel.refresh() }
            // The first access here creates the lazy controller.
            setIAdapter(epoxyController.adapter)
            addItemDecoration(WeeklyItemDecoration())
        }
        requireView().findViewById<FailView>(R.id.failView).setOnClickListener {
            viewModel.refresh()
        }
        requireView().findViewById<TextView>(R.id.toPurchaseTv).setOnClickListener {
            // Rapid repeat clicks are ignored.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            context?.startHomeTab(HomeFragment.Tab.LESSON)
        }
    }

    override fun onSetup() {
        super.onSetup()
        // Builds the rows from the current state.
        epoxyController.requestModelBuild()
    }

    override fun getLayoutId() = R.layout.zm_fragment_weekly_list

    /**
     * Adds a 10dp top gap for adapter position 0 and 5dp for other WeeklyItem views. The footer
     * and other views get no gap.
     */
    class WeeklyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            when {
                parent.getChildAdapterPosition(view) == 0 -> {
                    outRect.set(0, DisplayUtils.dpToPx(10.0f), 0, 0)
                }
                view is WeeklyItem -> {
                    outRect.set(0, DisplayUtils.dpToPx(5.0f), 0, 0)
                }
                else -> outRect.set(0, 0, 0, 0)
            }
        }
    }

}
