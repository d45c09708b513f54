/*
 * Handles the like button on a lesson message row by toggling its showMeta locally and syncing the
 * change with the server. The flag read by isKeepScreenOn works as a busy guard. A tap is ignored
 * while the flag is set. The flag is set when a tap is handled and cleared when the like or unlike
 * request finishes or the like animation ends. The view is rebound right after the local change
 * and before the request, so the count updates without waiting for the network.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.ui.LessonMessageView
import unnamed.ApiCallback2
import unnamed.DelayedTasks

class LessonLikeDelegate(private val activity: BaseExhibitedReportListActivity,
                         private val position: Int,
                         private val lessonMessageView: LessonMessageView): LessonMessageView.LessonMessageDelegate{
    override fun onLike() {
        // A tap that arrives while an earlier toggle is still in flight falls through and does
        // nothing.
        if (!BaseExhibitedReportListActivity.isKeepScreenOn(activity)) {
            BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, true)
            // If showMeta is null, the flag is cleared and the handler ends here with no toggle and
            // no logging.
            val showMeta = BaseExhibitedReportListActivity.getMetas(activity)[position].showMeta ?: run {
                BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                return
            }
            showMeta.run {
                // For an unlike, a count of 5 becomes 4 and like becomes false. The view is
                // rebound, then the delete request is sent, and the guard is released in its
                // onFinish callback.
                if (like) {
                    likeCount -= 1
                    like = false
                    lessonMessageView.bindShowMeta(this)
                    ShowApi.deleteLike(id)
                            .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                                override fun onFinish() {
                                    super.onFinish()
                                    BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                                }
                            })
                } else {
                    likeCount += 1
                    lessonMessageView.bindShowMeta(this)
                    like = true
                    // Only the like path queues an animation, through DelayedTasks. Its end is
                    // reported to onLikeAnimationEnd below.
                    DelayedTasks.post {
                        // UI
                        lessonMessageView.playLikeAnimation()
                    }
                    ShowApi.postLike(id)
                            .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                                override fun onFinish() {
                                    super.onFinish()
                                    BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                                }
                            })
                }
            }

            // log
            val frogData = BaseExhibitedReportListActivity.buildShowFrogData(activity, showMeta, "likeButton")
            // This is logged after the toggle, so likeStatus records the new state: 1 when now
            // liked, 2 when now unliked.
            frogData.extra("likeStatus", if (showMeta.like) 1 else 2)
            BaseExhibitedReportListActivity.getFrogLogger(activity).log(frogData)

        }

    }

    /**
     * Releases the guard and rebinds the row from its current showMeta. Either the finished
     * request or the ended animation can free the guard.
     */
    override fun onLikeAnimationEnd() {
       BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
        BaseExhibitedReportListActivity.getMetas(activity)[position].showMeta?.run {
            lessonMessageView.bindShowMeta(this)
        }
    }

}
