/*
 * Shows a room's flower leaderboard one page at a time. onCreate wires up the list, the retry tip
 * and the report button, then loadRank asks for 15 rows after the userId cursor.
 * FlowerRankCallback fills in the header and the viewer's own rank, decides whether paging
 * continues, and appends rows through updateRankList and refreshRankView. Failures go to
 * showLoadFailure. The classDismissed LiveData drives a timed loading dialog.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.FlowerRank
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.UserInfo
import com.vallenix.android.zebramath.livecast.view.RankAdapterItem
import com.vallenix.android.zebramath.livecast.viewmodel.LiveRankViewModel
import com.vallenix.android.zebramath.ui.FailedTipView
import com.vallenix.android.zebramath.view.NoMore
import com.zensazo.android.common.loadmore.ListViewWithLoadMore
import com.zensazo.android.common.loadmore.OnLoadMoreListener
import unnamed.ActivityStack
import unnamed.ApiCallback2
import unnamed.HeaderFooterAdapter2
import unnamed.LiveCoverNavigator
import unnamed.BasePage
import unnamed.NetworkErrorToast
import unnamed.NoOpStatHandler
import unnamed.onRankPageShown
import unnamed.LoadingDialogFragment
import unnamed.ProgressDialogFragment
import unnamed.UserSession
import unnamed.ViewUtils4
import unnamed.DialogDismisser
import unnamed.postDelayed
import unnamed.showActivityDialog
import unnamed.startHome

class LiveRankActivity : BaseActivity()
{
	/**
	 * The launching intent must carry LivecastArgs under "mvrx:arg"; on first use the cast throws
	 * if they are missing.
	 */
	private val args: LivecastArgs by lazy { intent?.extras?.get("mvrx:arg") as LivecastArgs }

	private val viewModel: LiveRankViewModel by lazy { ViewModelProviders.of(this).get(LiveRankViewModel::class.java) }

	/**
	 * Paging cursor holding the user id of the last loaded row; 0 means the first page comes next.
	 */
	private var userId: Long = 0
	private var adapter: FlowerRankAdapter? = null

	override fun getLayoutResId(): Int
	{
		return R.layout.live_rank_activity
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		findViewById<RankAdapterItem>(R.id.myRankItemView).setDividerVisible(false /* visible */)
		adapter = FlowerRankAdapter(this)
		findViewById<ListViewWithLoadMore>(R.id.listView).setAdapter(adapter)
		findViewById<FailedTipView>(R.id.failedTipView).setTip(getString(R.string.reload_tip))
		// Retry always restarts from the first page.
		findViewById<FailedTipView>(R.id.failedTipView).delegate = { loadRank(0) }
		findViewById<TextView>(R.id.reportText).setOnClickListener {
			LiveCoverNavigator.startLiveCover(this, args.missionId, args.roomId)
			finish()
		}

		// A true value shows the loading dialog and resets itself two seconds later; a false or
		// null value dismisses the dialog.
		viewModel.classDismissed.observe(this /* lifecycleOwner */, Observer<Boolean?> { classDismissed ->

			when
			{
				classDismissed == true ->
				{
					showActivityDialog(LoadingDialogFragment::class.java)
					findViewById<ListViewWithLoadMore>(R.id.listView).postDelayed(2 * 1000L /* delayMillis */) { viewModel.classDismissed.value = false }
				}
				else                   -> DialogDismisser.dismissDialog(this, LoadingDialogFragment::class.java)
			}
		})

		loadRank(userId)

		// Ten seconds after creation this sets the value to true, so the dialog shows at 10 s and
		// closes at 12 s.
		findViewById<ListViewWithLoadMore>(R.id.listView).postDelayed(10 * 1000L /* delayMillis */) { viewModel.classDismissed.value = true }

		NoOpStatHandler.onRankPageShown()
	}

	private fun loadRank(userId: Long)
	{
		findViewById<ListViewWithLoadMore>(R.id.listView).setLoading(true /* loading */)
		// The callback keeps the cursor this request used, so it can tell a first page (0) from a
		// follow-up page.
		LivecastApi.buildGetFlowerRankCall(args.roomId, userId, 15 /* pageSize */).call(this, FlowerRankCallback(userId))
	}

	override fun onBackPressed()
	{
		super.onBackPressed()
		// Falls back to the home screen when no main activity remains in the stack.
		if (!ActivityStack.hasMainActivity()) startHome(this /* context */)
	}

	private fun updateRankList(userInfos: List<UserInfo>?)
	{
		if (userInfos == null || userInfos.isEmpty()) return
		// Moves the cursor to the last row's user id; a row without a profile id sets it back to
		// 0. A null or empty list leaves the cursor unchanged.
		userId = userInfos.last().profile?.userId?.toLong() ?: 0L
		adapter?.appendData(userInfos)
	}

	private fun refreshRankView()
	{
		findViewById<FailedTipView>(R.id.failedTipView).visibility = View.GONE
		val listView = findViewById<ListViewWithLoadMore>(R.id.listView)
		when (adapter?.getDataCount())
		{
			0    -> listView.visibility = View.GONE
			else ->
			{
				listView.visibility = View.VISIBLE
				adapter?.notifyDataSetChanged()
			}
		}
	}

	private fun showLoadFailure()
	{
		val listView = findViewById<ListViewWithLoadMore>(R.id.listView)
		when
		{
			// This is true only when the adapter exists and holds zero rows. In that case the
			// cursor resets and the retry tip shows; if rows are already shown, paging just stops.
			adapter?.getDataCount()?.takeIf { it == 0 } != null ->
			{
				userId = 0
				listView.visibility = View.GONE
				findViewById<FailedTipView>(R.id.failedTipView).visibility = View.VISIBLE
				listView.postDelayed({ NetworkErrorToast.showDefaultNetworkError() }, 1000L /* delayMillis */)
			}
			else                                               -> listView.setLoadMoreEnabled(false /* enabled */)
		}
	}

	override fun getSimpleClassName(): String
	{
		return "FlowerLeaderboard"
	}

	private class FlowerRankAdapter(context: Context) : HeaderFooterAdapter2<UserInfo>(context)
	{
		override fun createContentView(): View
		{
			return RankAdapterItem(this@FlowerRankAdapter.context)
		}

		override fun getItemViewId(): Int
		{
			return R.id.rank_item_view
		}

		override fun bindView(position: Int, view: View)
		{
			if (view is RankAdapterItem)
			{
				view.setDividerVisible(position != this@FlowerRankAdapter.getDataCount() - 1)
				getItem(position)?.let { view.bindRankItem(it.profile, it.rankIdx, it.flowerCount, true /* isShowFlower */) }
			}
		}
	}

	private inner class FlowerRankCallback(private val userId: Long) : ApiCallback2<FlowerRank>()
	{
		override fun getDialogClass(): Class<out BasePage>
		{
			return ProgressDialogFragment::class.java
		}

		override fun onSuccess(data: FlowerRank?)
		{
			data.let {

				super.onSuccess(it)
				findViewById<ListViewWithLoadMore>(R.id.listView).setLoading(false /* loading */)
				val userInfos = it?.userInfos
				// When data or its rows are null, handling ends here after loading is cleared, and
				// the header and list stay as they were.
				if (it == null || userInfos == null) return@let

				findViewById<LinearLayout>(R.id.headerContainer).visibility = View.VISIBLE
				findViewById<TextView>(R.id.flowersText).text = "${it.totalCount}"
				// The viewer's own row uses the session profile with isShowFlower false, unlike
				// the list rows.
				findViewById<RankAdapterItem>(R.id.myRankItemView).bindRankItem(UserSession.instance.getProfile(), it.userRankIdx, it.userGivenFlowerCount, false /* isShowFlower */)

				// Fewer than 15 rows (the page size) means this was the last page; 15 or more
				// means more may follow.
				when (userInfos.size)
				{
					in 0..14 ->
					{
						findViewById<ListViewWithLoadMore>(R.id.listView).resetLoadMore()
						when
						{
							// The no-more footer goes after any follow-up page, or after a first
							// page of at least 5 rows; a first page of 3 rows gets none.
							userId != 0L || userInfos.size >= 5 ->
							{
								val noMore = NoMore(getActivity())
								val padding = ViewUtils4.dpToPx(15.0f)
								noMore.setPadding(padding, padding, padding, padding)
								noMore.setMessage(null)
								noMore.setColorRes(R.color.text_gray_c2)
								noMore.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
								findViewById<ListViewWithLoadMore>(R.id.listView).addFooterView(noMore)
							}
						}
					}
					else           ->
					{
						findViewById<ListViewWithLoadMore>(R.id.listView).setLoadMoreEnabled(true /* enabled */)
						when (userId)
						{
							// Only the first full page installs the listener. The listener reads
							// the activity's current cursor when it fires, so if the first page
							// ends at user 42, the next load starts from 42.
							0L -> findViewById<ListViewWithLoadMore>(R.id.listView).setOnLoadMoreListener(OnLoadMoreListener { loadRank(this@LiveRankActivity.userId) })
						}
					}
				}

				// Rows are appended before refreshRankView, so the count it checks includes them.
				updateRankList(it.userInfos)
				refreshRankView()
			}
		}

		override fun onFailed(e: Throwable?)
		{
			super.onFailed(e)

			findViewById<ListViewWithLoadMore>(R.id.listView).setLoading(false)
			showLoadFailure()
		}
	}

	companion object
}
