/*
 * Fills in the exhibited report list for one mission. It supplies the mission id from the intent,
 * mission-specific audio and video list items, a titled bar with a description button, a loader
 * that asks for 15 shows and videos per request, and a detail launcher that marks its source as 1.
 * After a successful load called with both ids at 0, it logs one page-enter event that records
 * whether the first item belongs to the current user.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowAndVideoMeta
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.dialog.ExhibitAboutDialog
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterVideoItem
import com.vallenix.android.zebramath.exhibit.ui.MissionExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.MissionExhibitedReportAdapterVideoItem
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import com.zensazo.android.common.navibar.TitleBar
import unnamed.ActivityLauncher
import unnamed.AudioRemarkLauncher
import unnamed.DialogDismisser
import unnamed.FrogLogger
import unnamed.RemarkVideoLauncher
import unnamed.TagResourceManager
import unnamed.UserSession

class MissionExhibitedReportListActivity : BaseExhibitedReportListActivity() {

    /**
     * Guards the enter event so it is logged at most once per activity instance, even though
     * onLoadDataSuccess can run many times.
     */
    private var enterEventLogged = false
    private val frogHelper = FrogLogger.getInstance()

    override fun onRemarkClickWithView(remark: ShowRemark, view: View) {
        AudioRemarkLauncher.launch(this, remark, view, 1)
    }

    override fun onRemarkClick(remark: ShowRemark) {
        RemarkVideoLauncher.launch(this, remark, 1)
    }

    /**
     * Read from the intent on each access; 0 when the extra is missing.
     */
    override val missionId: Int
        get() = intent.getIntExtra("mission_id", 0)

    override fun createAudioItem(): BaseExhibitedReportAdapterItem {
        return MissionExhibitedReportAdapterItem(activity)
    }

    override fun createVideoItem(): BaseExhibitedReportAdapterVideoItem {
        return MissionExhibitedReportAdapterVideoItem(activity)
    }

    override fun getLayoutId(): Int {
        return 2131558458
    }

    override fun initTitle() {
        super.initTitle()
        titleBar.setTitle("作品墙")
        titleBar.setRightText("说明")
        val rightView: TextView = titleBar.getRightView()
        // The colour is set only when the view has a context with resources.
        rightView.context?.resources?.let { rightView.setTextColor(it.getColor(2131100209)) }
        titleBar.setDelegate(object : TitleBar.TitleBarDelegateAdapter() {
            override fun onRightClick() {
                DialogDismisser.showDialog(this@MissionExhibitedReportListActivity, ExhibitAboutDialog::class.java)
                frogHelper.logClick(pageName, "descriptionButton")
            }
        })
    }

    override fun openReportDetail(showId: Long) {
        // Passes the show id under "show.id" and 1 under the key from
        // ExhibitDetailActivity.ExtraKeys.fromKey().
        ActivityLauncher.start(this, ExhibitDetailActivity::class.java, *arrayOf("show.id" to showId, ExhibitDetailActivity.ExtraKeys.fromKey() to 1))
    }

    override suspend fun getShowMetaVideoList(startId: Long, startVid: Long, missionId: Int): List<ShowAndVideoMeta>? {
        // A page of 15, the size the list expects to keep loading more.
        return ShowApi.listShowAndVideo(missionId, startId, startVid, 15)
    }

    override fun setEmptyState(fromError: Boolean) {
        emptyTipView.apply {
            // The same empty message is shown whatever fromError is.
            visibility = View.VISIBLE
            showEmpty("还没有同学发布过作品", "", 2131231871)
        }
    }

    override fun onLoadDataSuccess(userId: Long, showId: Long, data: List<ShowAndVideoMeta>?) {
        super.onLoadDataSuccess(userId, showId, data)
        // A load with either id non-zero never logs the event and leaves enterEventLogged false.
        if (!enterEventLogged && userId == 0L && showId == 0L) {
            var canPublish = false
            var showAndVideoMeta: ShowAndVideoMeta? = null
            if (data != null && data.isNotEmpty()) {
                showAndVideoMeta = data[0]
            }
            if (showAndVideoMeta != null) {
                val showMeta = showAndVideoMeta.showMeta
                // canPublish is true only when the first item has show meta owned by the signed-in
                // user; a null or empty list, or a first item without show meta, gives false.
                canPublish = showMeta != null && showMeta.userId == UserSession.instance.userId
            }
            val event = ActivityEnterEvent(pageName)
            event.extra("missionId", missionId)
            // For example, the user's own show at the top gives 1, anyone else's gives 2.
            event.extra("shareStatus", if (canPublish) 1 else 2)
            frogHelper.log(event)
            enterEventLogged = true
        }
    }

    override val pageName = "ReportsBoardMainPage"

    override fun onDestroy() {
        super.onDestroy()
        // Releases resources registered under "mission_tag" after the base teardown.
        TagResourceManager.getInstance().releaseByTag("mission_tag")
    }
}
