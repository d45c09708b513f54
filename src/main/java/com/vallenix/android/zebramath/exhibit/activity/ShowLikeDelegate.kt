/*
 * Handles the like button on a publisher row backed by a showMeta. It toggles like and likeCount
 * locally, rebinds the view, and sends postLike or deleteLike. It shares the isKeepScreenOn flag
 * with the other like delegates as a busy guard. Taps are ignored while the flag is set. The flag
 * is cleared when the request finishes, when the animation ends, or at once if the row has no
 * showMeta. Every handled tap is logged, even when there was nothing to toggle.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.exhibit.ui.PublisherView
import unnamed.ApiCallback2
import unnamed.DelayedTasks

class ShowLikeDelegate(private val activity: BaseExhibitedReportListActivity,
                       private val position: Int,
                       private val publisherView: PublisherView) : PublisherView.PublisherViewDelegate {
    override fun onLikeClick() {
        if (!BaseExhibitedReportListActivity.isKeepScreenOn(activity)) {
            BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, true)
            val meta = BaseExhibitedReportListActivity.getMetas(activity)[position]
            // Nothing in this block runs when showMeta is null; in that case the guard is released
            // further down.
            meta.showMeta?.run {
                // For example, a liked row with count 3 becomes unliked with count 2 before the
                // server call is made.
                if (like) {
                    likeCount -= 1
                    like = false
                    publisherView.bindShowMeta(this)
                    ShowApi.deleteLike(id)
                            .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                                override fun onFinish() {
                                    super.onFinish()
                                    BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                                }
                            })
                } else {
                    likeCount += 1
                    like = true
                    publisherView.bindShowMeta(this)
                    // The animation is queued only when liking; onLikeAnimationEnd fires when it
                    // ends.
                    DelayedTasks.post {
                        // UI
                        publisherView.playLikeAnimation()
                    }
                    ShowApi.postLike(meta.showMeta?.id?: 0L)
                            .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                                override fun onFinish() {
                                    super.onFinish()
                                    BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                                }
                            })
                }
            }

            // Releases the guard for a row without a showMeta, because no request callback will do
            // it.
            if (meta.showMeta == null) {
                BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
            }

            // log
            val frogData = BaseExhibitedReportListActivity.buildShowFrogData(activity, meta.showMeta?: ShowMeta(), "likeButton")
            frogData.extra("likeStatus", if (meta.showMeta?.like == true) 1 else 2)
            BaseExhibitedReportListActivity.getFrogLogger(activity).log(frogData)
        }

    }

    /**
     * Runs when the like animation ends: it releases the guard and rebinds the row from current
     * data if the row still has a showMeta.
     */
    override fun onLikeAnimationEnd() {
        BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
        BaseExhibitedReportListActivity.getMetas(activity)[position].showMeta?.run {
            publisherView.bindShowMeta(this)
        }
    }
}
