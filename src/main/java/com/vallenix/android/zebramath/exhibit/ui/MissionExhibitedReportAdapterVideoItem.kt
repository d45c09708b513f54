/*
 * Binds one video entry of a mission's exhibited-report list and routes taps to the next screen.
 * bindVideo runs the base binding first, then fills the publisher view and attaches two click
 * handlers. Both handlers store the player's current playback time on the Video and call
 * cachePlayer with "mission_tag" before navigating. A tap on the player area opens the share
 * screen, first taking a snapshot of the current frame on Wi-Fi when the player is ready. A tap on
 * the publisher view opens the detail screen instead.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer
import com.vallenix.android.zebramath.exhibit.data.Video
import com.tencent.rtmp.TXLivePlayer
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.Analytics
import unnamed.BitmapCache
import unnamed.NetworkUtils
import unnamed.PlayerStateChecker
import unnamed.ReportDetailNavigator
import unnamed.ReportShareNavigator

class MissionExhibitedReportAdapterVideoItem : BaseExhibitedReportAdapterVideoItem {

    private val publisherView: PublisherView by lazy { findViewById<PublisherView>(R.id.publisher_view) }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        // The layout is inflated into this view only after the base setup has run, and nothing is
        // inflated when no inflater is passed.
        inflater?.let { it.inflate(getLayoutId(), this) }
    }

    override fun getLayoutId(): Int = R.layout.view_mission_exhibited_report_item_video

    override fun bindVideo(activity: Activity, video: Video, position: Int, missionId: Int) {
        super.bindVideo(activity, video, position, missionId)

        publisherView.bindVideo(video)

        // 2 when the player was already playing at bind time, 1 otherwise
        val playStatus = if (mLivePlayer?.isPlaying == true) 2 else 1
        // playStatus was captured once at bind time, so the logged value reflects the player state
        // at binding, not at the moment of the tap.
        playerWrap.onClick {
            // Saving the position lets the next screen resume where playback stopped, and it falls
            // back to 0 when there is no player.
            video.progressTime = mLivePlayer?.currentPlaybackTime ?: 0f
            Analytics.logEvent(
                "/click/ReportsBoardMainPage/playButton",
                "videoId" to video.id,
                "likeNum" to video.likeCount,
                "missionId" to missionId,
                "showId" to 0,
                "starCount" to 0,
                "playStatus" to playStatus
            )
            cachePlayer(activity, video, "mission_tag")
            // Off Wi-Fi, the snapshot step is skipped and the share screen opens at once with
            // whatever preview image is already showing.
            if (!NetworkUtils.isWifi()) {
                ReportShareNavigator.open(activity, video.writeJson(), 1, missionId, previewImg)
            } else {
                if (PlayerStateChecker.isPlayerReady(mLivePlayer)) {
                    // grab the current frame so the next screen can use it for the transition
                    videoView.postDelayed(object : Runnable {
                        override fun run() {
                            mLivePlayer?.let {
                                // The 100 ms delay before this call means the snapshot is taken
                                // slightly after the tap rather than on the same frame.
                                it.snapshot(object : TXLivePlayer.ITXSnapshotListener {
                                    override fun onSnapshot(bitmap: Bitmap?) {
                                        // A null bitmap leaves playFrameKey and the preview
                                        // unchanged, but navigation below still happens, so the
                                        // tap is never lost.
                                        bitmap?.let {
                                            BitmapCache.get().put("for_transition", it)
                                            video.playFrameKey = "for_transition"
                                            previewImg.setImageBitmap(bitmap)
                                        }
                                        ReportShareNavigator.open(activity, video.writeJson(), 1, missionId, previewImg)
                                    }
                                })
                            }
                        }
                    }, 100)
                } else {
                    // When the player is not ready, there is no frame to capture, so navigation
                    // proceeds immediately.
                    ReportShareNavigator.open(activity, video.writeJson(), 1, missionId, previewImg)
                }
            }
        }
        publisherView.onClick {
            Analytics.logEvent(
                "/click/ReportsBoardMainPage/reportdetailButton",
                "videoId" to video.id,
                "likeNum" to video.likeCount,
                "missionId" to missionId,
                "showId" to 0,
                "starCount" to 0
            )
            video.progressTime = mLivePlayer?.currentPlaybackTime ?: 0f
            cachePlayer(activity, video, "mission_tag")
            // The preview snapshot is shown before the detail screen opens, unlike the share path,
            // which may capture a fresh frame.
            showPreviewSnapshot()
            ReportDetailNavigator.open(activity, video.writeJson(), missionId, 1)
        }
    }
}
