/*
 * Lists the video exhibits of the user in UserSession. It uses the same base activity and layout
 * as the report list, but with its own page name, title and data source. Videos come from
 * ShowApi.getUserExhibitVideos and are wrapped as video-style ShowAndVideoMeta entries. The empty
 * state switches between a tip view and a lesson button according to the isEmpty flag from the
 * base class. On destroy, resources registered under the MyExhibited_tag tag are released through
 * TagResourceManager.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowAndVideoMeta
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterVideoItem
import com.vallenix.android.zebramath.exhibit.ui.MyExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.MyExhibitedReportAdapterVideoItem
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import unnamed.ActivityLauncher
import unnamed.FrogLogger
import unnamed.LessonRouter
import unnamed.ShowInfoRepository
import unnamed.TagResourceManager
import unnamed.UserSession
import unnamed.ViewFinder

class MyExhibitedVideoListActivity : BaseExhibitedReportListActivity() {

    private val lessonButtonContainer: RelativeLayout by ViewFinder.bindView(this, R.id.bottom_container)
    private val lessonButton: TextView by ViewFinder.bindView(this, R.id.button)
    private val buttonText: TextView by ViewFinder.bindView(this, R.id.button_text)
    private val frogLogger = FrogLogger.getInstance()

    override val pageName = "MyMomentVideoList"

    override fun getLayoutId() = R.layout.activity_my_exhibited_report_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same buyStatus rule as the report list: 1 for paid show info, and 2 when the show info
        // is unpaid or missing.
        ActivityEnterEvent(pageName).also {
            it.extra("buyStatus", if (ShowInfoRepository.getShowInfo()?.paid == true) 1 else 2)
        }.also { FrogLogger.log(it) }
    }

    override fun initTitle() {
        super.initTitle()
        titleBar.setTitle("我的斑马拍")
    }

    override fun openReportDetail(showId: Long) {
        ActivityLauncher.start(this, ExhibitDetailActivity::class.java, "show.id" to showId, ExhibitDetailActivity.ExtraKeys.getEnvKey() to 2)
    }

    /**
     * This list pages by endId and page and ignores startId, and listType is always 0. Each video
     * becomes a ShowAndVideoMeta with the first flag false, no show meta and the video in the
     * third slot. A null response stays null.
     */
    override suspend fun getShowMetaVideoList(startId: Long, endId: Long, page: Int): List<ShowAndVideoMeta>? {
        return ShowApi.getUserExhibitVideos(UserSession.instance.userId, endId, page, listType)?.map {
            ShowAndVideoMeta(false, null, it)
        }
    }

    override fun createAudioItem(): BaseExhibitedReportAdapterItem = MyExhibitedReportAdapterItem(ytkActivity)

    override fun createVideoItem(): BaseExhibitedReportAdapterVideoItem = MyExhibitedReportAdapterVideoItem(ytkActivity)

    /**
     * The branch here depends on isEmpty rather than on purchase state, and showInfo is read only
     * to supply the lesson id for the button.
     */
    override fun setEmptyState(isEmpty: Boolean) {
        val showInfo = ShowInfoRepository.getShowInfo()
        if (!isEmpty) {
            emptyTipView.visibility = View.VISIBLE
            // arguments: background url, tip text, drawable resource
            emptyTipView.render("", "在班级微信群可参与斑马拍", 2131231871)
        } else {
            lessonButtonContainer.visibility = View.VISIBLE
            buttonText.setText("学习斑马思维课程才能参与斑马拍")
            // The click opens the lesson page only if show info was present when this listener was
            // set, and it logs the click regardless.
            lessonButton.setOnClickListener {
                showInfo?.let { showInfo ->
                    LessonRouter.openLessonPage(ytkActivity, showInfo.lessonId)
                }
                frogLogger.logClick(pageName, "buylessonButton")
            }
        }
    }

    companion object {

        // list type passed to the video list request
        private val listType = 0

    }

    /**
     * Resources registered under MyExhibited_tag are released only after the base class teardown
     * has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        TagResourceManager.getInstance().releaseByTag("MyExhibited_tag")
    }
}
