/*
 * Handles taps on one row's like button. It flips the video's liked state and count at once,
 * rebinds the view, sends a like or unlike request, and logs the tap. The activity's
 * keep-screen-on flag acts as a busy guard shared by every delegate of that activity, so one
 * toggle runs at a time.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.ui.LessonMessageView
import unnamed.ApiCallback2
import unnamed.DelayedTasks
import unnamed.FrogLogger

internal class LikeToggleDelegate(private val activity: BaseExhibitedReportListActivity,
                                  private val position: Int,
                                  private val view: LessonMessageView) : LessonMessageView.LessonMessageDelegate {

    override fun onLike() {
        if (BaseExhibitedReportListActivity.isKeepScreenOn(activity)) {
            // 上一次点赞请求尚未结束
            return
        }
        // This is set before the request. It is cleared in onFinish of either call, in
        // onLikeAnimationEnd, or at once when the item has no video.
        BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, true)
        val meta = BaseExhibitedReportListActivity.getMetas(activity)[position]
        val video = meta.video
        if (video == null) {
            // There is nothing to toggle, so the guard is released here, or later taps would stay
            // blocked.
            BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
            return
        }
        video?.let {
            // Example: a liked video with count 10 shows as unliked with 9 before the server
            // answers. The request's result never restores these values.
            if (video.liked) {
                video.likeCount--
                video.liked = false
                view.bindVideo(video)

                ShowApi.putVideoUnLike(video.id)
                        .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                            override fun onFinish() {
                                super.onFinish()
                                BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity,false)
                            }
                        })
            } else {
                video.likeCount++
                view.bindVideo(video)
                video.liked = true
                DelayedTasks.post { view.playLikeAnimation() }
                ShowApi.putVideoLike(video.id)
                        .call(BaseExhibitedReportListActivity.getYtkActivity(activity), object : ApiCallback2<Void>() {
                            override fun onFinish() {
                                super.onFinish()
                                BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity,false)
                            }
                        })
            }
            // meta.video is non-null here, so the Video() fallback only satisfies the nullable
            // type.
            val data = BaseExhibitedReportListActivity.buildVideoFrogData(activity, meta.video ?: Video(), "likeButton")
            // This is read after the toggle, so 1 is logged when the tap liked the video and 2
            // when it unliked it.
            data.extra("likeStatus", if (meta.video?.liked == true) 1 else 2)
            BaseExhibitedReportListActivity.getFrogLogger(activity)
            FrogLogger.log(data)
        }
    }

    /**
     * Rebinds so the view shows the video's final liked state and count once the animation is
     * over.
     */
    override fun onLikeAnimationEnd() {
        BaseExhibitedReportListActivity.setKeepScreenOnFlag(activity, false)
        val meta = BaseExhibitedReportListActivity.getMetas(activity)[position]
        val video = meta.video
        video?.let {
            view.bindVideo(it)
        }
    }

}
