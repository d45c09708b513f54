/*
 * Shows a paged list of weekly reports driven by a MvRx view model. Each state change reaches
 * invalidate, which asks the Epoxy controller to rebuild rows from the state's weeklyList. Tapping
 * a row records it as visited, refreshes the shared unread flag and opens a detail screen for its
 * url. Paging runs through a trailing load-more row, and separate state subscriptions toggle the
 * list, empty, purchase and fail views, while pull-to-refresh and the fail view both call refresh.
 */
package com.vallenix.android.zebramath.weekly.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.vallenix.android.zebramath.view.FailView
import com.vallenix.android.zebramath.weekly.activity.WeeklyDetailActivity
import com.vallenix.android.zebramath.weekly.view.WeeklyItem
import com.vallenix.android.zebramath.weekly.viewmodel.WeeklyState
import com.vallenix.android.zebramath.weekly.viewmodel.WeeklyViewModel

import org.jetbrains.anko.internals.AnkoInternals

import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.NetworkErrorToast
import unnamed.startHomeTab
import unnamed.isRecentUnvisited
import unnamed.WeeklyReportManager
import unnamed.loadMore
import unnamed.weeklyItem

class WeeklyListFragment : BaseFragment() {
    private val viewModel: WeeklyViewModel by fragmentViewModel()

    /**
     * Emits one weeklyItem per report in state order, then a loadMore footer unless noMore is set.
     * An empty list emits nothing, not even the footer, so the first page cannot be requested from
     * here.
     */
    private fun buildModels(controller: EpoxyController) {
        withState(viewModel) { state ->
            if (state.weeklyList.isEmpty()) {
                return@withState
            }
            for (meta in state.weeklyList) {
                controller.weeklyItem {
                    // Keyed by the report's id so Epoxy can match rows between rebuilds.
                    id(meta.id)

                    item(meta)
                    unread(meta.isRecentUnvisited())

                    onClick {
                        if (meta.isRecentUnvisited()) {
                            // stored list keeps at most 15 entries
                            val list = (WeeklyReportManager.loadVisitedReports() + meta).takeLast(15)
                            // The in-memory list and its persisted JSON copy get the same value;
                            // with 15 reports already stored, appending makes 16 and takeLast
                            // drops the oldest.
                            WeeklyReportManager.visitedReports = list
                            CommonPrefStore.set(WeeklyReportManager.visitedListKey, WeeklyReportManager.gson.toJson(list))
                            WeeklyReportManager.viewModel.setHasNew(WeeklyReportManager.hasRecentReport())
                            WeeklyReportManager.viewModel.setHasNew(WeeklyReportManager.hasRecentReport())
                        }
                        // Triggers invalidate again so this row is rebuilt with its unread mark
                        // cleared.
                        postInvalidate()
                        // The detail screen opens only for a non-null, non-empty url, but the
                        // visit above is recorded either way.
                        meta.url?.takeIf { it.isNotEmpty() }?.also {
                            AnkoInternals.internalStartActivity(
                                    requireActivity(),
                                    WeeklyDetailActivity::class.java,
                                    arrayOf("url" to it))
                        }
                    }
                }
            }
            if (!state.noMore) {
                controller.loadMore {
                    // The id changes with the list size, for example from loading20 to loading40
                    // after a 20-item page, so Epoxy treats the footer as a new row and binds it
                    // again, which asks for the following page.
                    id("loading" + state.weeklyList.size)
                    retry(state.request is Fail)
                    // after a failure the item retries on demand, otherwise the listener loads the next page
                    if (state.request is Fail) {
                        onClick {
                            viewModel.loadMore()
                        }
                    } else {
                        // Clears a click listener left over from an earlier failed state.
                        onClick(null)
                        onBind { _, _, _ ->
                            viewModel.loadMore()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first access, whether that comes from onViewCreated or from invalidate.
     */
    private val epoxyController by lazy {
        BaseEpoxyController {
            buildModels(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires when any of the three selected properties changes and uses requireView, so it
        // needs the fragment's view to exist at that moment.
        viewModel.selectSubscribe(WeeklyState::weeklyList, WeeklyState::request, WeeklyState::purchased) { weeklyList, request, purchased ->
            requireView().findViewById<IRecyclerView>(R.id.recyclerView).isVisible = !weeklyList.isEmpty()
            // The empty message is for purchased users whose successful load returned nothing.
            requireView().findViewById<TextView>(R.id.emptyTv).isVisible = request is Success && weeklyList.isEmpty() && purchased
            // Unpurchased users with no reports see the purchase prompt once the request has
            // completed, whether it succeeded or failed.
            requireView().findViewById<TextView>(R.id.toPurchaseTv).isVisible = request.complete && !purchased && weeklyList.isEmpty()
            requireView().findViewById<TextView>(R.id.noLessonTv).isVisible = requireView().findViewById<TextView>(R.id.toPurchaseTv).isVisible
            // the fail view stays up while a retry is loading
            requireView().findViewById<FailView>(R.id.failView).isVisible = (request is Fail && weeklyList.isEmpty()) || (request is Loading && requireView().findViewById<FailView>(R.id.failView).isShown)

        }

        // Shows the refresh spinner only while the first page is loading.
        viewModel.selectSubscribe(WeeklyState::loadingFirstPage) {
            requireView().findViewById<IRecyclerView>(R.id.recyclerView).setRefreshing(it)
        }
        // uniqueOnly keeps a repeated delivery of the same failed request from showing the toast
        // twice.
        viewModel.asyncSubscribe(WeeklyState::request,
                uniqueOnly = true,
                onFail = { NetworkErrorToast.showDefaultNetworkError() })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<IRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.app_color_light_blue))
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    viewModel.refresh()
                }
            })
            setIAdapter(epoxyController.adapter)
            addItemDecoration(ItemSpacingDecoration())
        }
        requireView().findViewById<FailView>(R.id.failView).setOnClickListener { viewModel.refresh() }
        requireView().findViewById<TextView>(R.id.toPurchaseTv).setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // A detached fragment has no context, so the tap is dropped.
            val context = context ?: return@setOnClickListener
            context.startHomeTab(HomeFragment.Tab.LESSON)
        }
    }

    override fun getLayoutId() = R.layout.weekly_list_fragment

    /**
     * MvRx calls this on state changes; requesting a build makes the controller run buildModels
     * again.
     */
    override fun invalidate() {
        super.invalidate()
        epoxyController.requestModelBuild()
    }

    /**
     * Gives 10dp above the first adapter position and 5dp above every other WeeklyItem, with no
     * gap above other rows such as the load-more footer.
     */
    internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            when {
                // The indexed assignment calls Rect.set(left, top, right, bottom), so only the top
                // offset is ever nonzero.
                parent.getChildAdapterPosition(view) == 0 -> outRect[0, DensityUtils.dpToPx(10f), 0] = 0
                view is WeeklyItem -> outRect[0, DensityUtils.dpToPx(5f), 0] = 0
                else -> outRect[0, 0, 0] = 0
            }
        }
    }

}
