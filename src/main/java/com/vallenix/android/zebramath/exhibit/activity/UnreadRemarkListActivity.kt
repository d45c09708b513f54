package com.vallenix.android.zebramath.exhibit.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.ui.UnreadRemarkAdapterItem
import com.zensazo.android.common.navibar.BackAndTextBar
import com.zensazo.android.common.ui.tip.EmptyTipView
import kotlinx.coroutines.launch
import unnamed.ActivityScope
import unnamed.Logger3
import unnamed.RemarkEventHandler
import unnamed.bindView

/**
 * The teacher remarks the user has not heard yet, opened from the mission list's new-remark entry.
 * Opening one marks it read and shows its work.
 */
class UnreadRemarkListActivity : BaseActivity() {

    private val titleBar: BackAndTextBar by bindView(R.id.title_bar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val emptyTipView: EmptyTipView by bindView(R.id.empty_tip)

    private val remarks = mutableListOf<ShowRemark>()
    private val adapter = RemarkAdapter()

    override val pageName: String
        get() = "NewCommentList"

    override fun getLayoutId(): Int = R.layout.exhibit_activity_unread_remark_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setTitle("新点评")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        loadRemarks()
    }

    private fun loadRemarks() {
        launch(ActivityScope.contextOf(this)) {
            val loaded = try {
                ShowApi.listUnreadRemarks(PAGE_SIZE)
            } catch (e: Throwable) {
                Logger3.error(this@UnreadRemarkListActivity, e)
                null
            }
            remarks.clear()
            loaded?.let { remarks.addAll(it) }
            adapter.notifyDataSetChanged()
            val empty = remarks.isEmpty()
            emptyTipView.visibility = if (empty) View.VISIBLE else View.GONE
            if (empty) {
                emptyTipView.render("", "暂时没有新的点评", 0)
            }
        }
    }

    /** The remark is marked read and its work opens on the detail screen. */
    private fun openRemark(position: Int) {
        val remark = remarks.getOrNull(position) ?: return
        RemarkEventHandler.handle(remark)
        startActivity(Intent().setClassName(this, DETAIL_ACTIVITY).putExtra("show.id", remark.showId))
    }

    private inner class RemarkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = remarks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = UnreadRemarkAdapterItem(parent.context)
            item.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            item.delegate = object : UnreadRemarkAdapterItem.UnreadRemarkAdapterItemDelegate {
                override fun onVoiceCommentClick(index: Int) = openRemark(index)

                override fun onItemClick(index: Int) = openRemark(index)
            }
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView as UnreadRemarkAdapterItem
            item.position = position
            item.voiceCommentView.bindRemark(remarks[position], 1, position)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        // By name: the detail screen plays the remark among the work's others.
        private const val DETAIL_ACTIVITY = "com.vallenix.android.zebramath.exhibit.activity.ExhibitDetailActivity"
    }
}
