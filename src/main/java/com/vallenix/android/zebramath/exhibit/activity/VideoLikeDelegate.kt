/*
 * Handles the like button on a publisher row backed by a video. It toggles liked and likeCount,
 * rebinds the view, and sends putVideoLike or putVideoUnLike. The isKeepScreenOn flag is a busy
 * guard shared with the other like delegates. It is set on a handled tap and cleared when the
 * request finishes or the like animation ends. A tap is logged whether or not the row has a video.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.ui.PublisherView
import unnamed.ApiCallback2
import unnamed.DelayedTasks

class VideoLikeDelegate(private val activity: BaseExhibitedReportListActivity,
                        private val position: Int,
                        private val publisherView: PublisherView) : PublisherView.PublisherViewDelegate {
    override fun onLikeClick() {
        if (!BaseExhibitedReportListActivity.isKeepScreenOn(activity)) {
            BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, true)
            val meta = BaseExhibitedReportListActivity.getMetas(activity)[position]
            // Released up front when there is no video, because no request will be sent whose
            // callback could clear it.
            if (meta.video == null) BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
            meta.video?.run {
                // For example, a liked video with count 10 becomes unliked with 9, the view
                // redraws, and then the unlike request goes out.
                if (liked) {
                    likeCount -= 1
                    liked = false
                    publisherView.bindVideo(this)
                    ShowApi.putVideoUnLike(id)
                            .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                                override fun onFinish() {
                                    super.onFinish()
                                    BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                                }
                            })
                } else {
                    likeCount += 1
                    liked = true
                    publisherView.bindVideo(this)
                    // Only the like path queues an animation; its end is reported to
                    // onLikeAnimationEnd.
                    DelayedTasks.post {
                        // UI
                        publisherView.playLikeAnimation()
                    }
                    ShowApi.putVideoLike(id)
                            .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                                override fun onFinish() {
                                    super.onFinish()
                                    BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
                                }
                            })
                }
            }

            // log
            val frogData = BaseExhibitedReportListActivity.buildVideoFrogData(activity, meta.video?: Video(), "likeButton")
            frogData.extra("likeStatus", if (meta.video?.liked == true) 1 else 2)
            BaseExhibitedReportListActivity.getFrogLogger(activity).log(frogData)
        }

    }

    /**
     * Releases the guard and rebinds the row's current video once the like animation has ended.
     */
    override fun onLikeAnimationEnd() {
        BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
        BaseExhibitedReportListActivity.getMetas(activity)[position].video?.run {
            publisherView.bindVideo(this)
        }
    }
}
