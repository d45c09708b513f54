/*
 * Shows the shows of the user in UserSession as a list by filling in the hooks of
 * BaseExhibitedReportListActivity: layout, page name, title, data source, item views, empty state
 * and click targets. Items come from ShowApi.listMyShowMeta and are wrapped as audio-style
 * ShowAndVideoMeta entries. The paid flag from ShowInfoRepository drives both the entry log and
 * which empty-state view appears. Tapping a report opens ExhibitDetailActivity, and tapping a
 * remark opens the audio or video remark launcher.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowAndVideoMeta
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterVideoItem
import com.vallenix.android.zebramath.exhibit.ui.MyExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.MyExhibitedReportAdapterVideoItem
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import unnamed.ActivityLauncher
import unnamed.AudioRemarkLauncher
import unnamed.FrogLogger
import unnamed.LessonRouter
import unnamed.RemarkVideoLauncher
import unnamed.ShowInfoRepository
import unnamed.UserSession
import unnamed.ViewFinder

class MyExhibitedReportListActivity : BaseExhibitedReportListActivity() {

    private val lessonButtonContainer: RelativeLayout by ViewFinder.bindView(this, R.id.bottom_container)
    private val lessonButton: TextView by ViewFinder.bindView(this, R.id.button)
    private val frogLogger = FrogLogger.getInstance()

    override val pageName = "ReportsBoardCommentList"

    override fun getLayoutId() = R.layout.activity_my_exhibited_report_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // buyStatus is 1 only when show info exists and is marked paid, so missing show info
        // counts as unpaid and logs 2.
        ActivityEnterEvent(pageName).also {
            it.extra("buyStatus", if (ShowInfoRepository.getShowInfo()?.paid == true) 1 else 2)
        }.also { FrogLogger.log(it) }
    }

    override fun initTitle() {
        super.initTitle()
        titleBar.setTitle("点评记录")
    }

    override fun openReportDetail(showId: Long) {
        ActivityLauncher.start(this, ExhibitDetailActivity::class.java, "show.id" to showId, ExhibitDetailActivity.ExtraKeys.getEnvKey() to 2)
    }

    /**
     * Pages by startId and page only, and endId is not read here. A null API result passes through
     * as null. Each item becomes a ShowAndVideoMeta with the first flag true, the item in the
     * second slot and no video.
     */
    override suspend fun getShowMetaVideoList(startId: Long, endId: Long, page: Int): List<ShowAndVideoMeta>? {
        return ShowApi.listMyShowMeta(UserSession.instance.userId, startId, page)?.map {
            ShowAndVideoMeta( true, it, null)
        }
    }

    override fun createAudioItem(): BaseExhibitedReportAdapterItem = MyExhibitedReportAdapterItem(this)

    override fun createVideoItem(): BaseExhibitedReportAdapterVideoItem = MyExhibitedReportAdapterVideoItem(this)


    /**
     * The isEmpty flag is not read here. Paid users always get the tip view, and everyone else,
     * including users with no show info, gets the bottom lesson button.
     */
    override fun setEmptyState(isEmpty: Boolean) {
        val showInfo = ShowInfoRepository.getShowInfo()
        if (showInfo?.paid == true) {
            emptyTipView.visibility = View.VISIBLE
            // arguments: background url, tip text, drawable resource
            emptyTipView.render("", "在学习报告中分享作品到作品墙，可获得老师点评", 2131230923)
        } else {
            lessonButtonContainer.visibility = View.VISIBLE
            // showInfo is captured when the empty state is set, so the lesson page opens only if
            // it was non-null then. The click is logged either way.
            lessonButton.setOnClickListener {
                showInfo?.let { showInfo ->
                    LessonRouter.openLessonPageFrom(this, showInfo.lessonId, "app-remark-showcomment")
                }
                frogLogger.logClick(pageName, "buylessonButton")
            }
        }
    }

    /**
     * Both remark handlers pass the same value 3 to their launchers, one with the tapped view and
     * one without.
     */
    override fun onRemarkClickWithView(remark: ShowRemark, view: View) {
        AudioRemarkLauncher.launch(this, remark, view, 3)
    }

    override fun onRemarkClick(remark: ShowRemark) {
        RemarkVideoLauncher.launch(this, remark, 3)
    }
}
