/*
 * Shows a video's first-frame preview and plays the video muted and looping in an embedded VOD
 * player. setupViews inflates the subclass layout and creates a player. bindVideo may then swap in
 * a cached player for the same URL, sizes the preview and video view from the screen width within
 * a min and max height, and loads the preview image. Player events hide the preview once playback
 * begins and seek to the stored progress once the video is prepared. cachePlayer,
 * resumeCachedPlayer and pauseForSnapshot pass players through PlayerCache and freeze frames into
 * the preview, so mLivePlayer can point to a different player after these calls.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.WidthFirstTransformation
import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.fragment.ExhibitVideoDetailFragment
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.DensityUtils
import unnamed.PlayerCache
import unnamed.PlayerViews
import unnamed.SourceTracker
import unnamed.bindView

/**
 * Registers itself as the player's listener in setupPlayer. The subclass layout from getLayoutId
 * must contain every view id bound below.
 */
abstract class BaseExhibitedReportAdapterVideoItem : YtkLinearLayout, ITXVodPlayListener {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * This starts as the player created in setupViews. bindVideo and resumeCachedPlayer can
     * replace it with a cached player for the same URL.
     */
    var mLivePlayer: ZebraVodPlayer? = null

    private val dividerDelegate = bindView<View>(R.id.view_divider)
    private val videoViewDelegate = bindView<TXCloudVideoView>(R.id.video_view)

    val divider: View
        get() = dividerDelegate.value

    val videoView: TXCloudVideoView
        get() = videoViewDelegate.value

    private val previewImgDelegate = bindView<ImageView>(R.id.preview_img)

    val previewImg: ImageView
        get() = previewImgDelegate.value

    private val llItemDelegate = bindView<LinearLayout>(R.id.ll_item)
    val llItem : LinearLayout
        get() = llItemDelegate.value

    private val playButtonDelegate = bindView<ImageView>(R.id.play_button)
    val playButton : ImageView
        get() = playButtonDelegate.value

    private val playerWrapDelegate = bindView<RelativeLayout>(R.id.player_wrap)
    val playerWrap: RelativeLayout
        get() = playerWrapDelegate.value

    var video: Video? = null
    /**
     * This stays at -1 until bindVideo stores the adapter position.
     */
    var position: Int = -1

    abstract fun getLayoutId(): Int

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        // The layout is inflated into this view, so the bound ids are looked up in the subclass's
        // layout.
        inflater?.inflate(getLayoutId(), this)
        mLivePlayer = ZebraVodPlayer(context)
        SourceTracker.track("from_misstion_exhibit", mLivePlayer)
    }

    /**
     * Network status updates are ignored; only onPlayEvent reacts to the player.
     */
    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
    }

    open fun bindVideo(activity: Activity, video: Video, position: Int, totalCount: Int) {
        this.position = position
        this.video = video
        val videoUrl = video.videoUrl
        if (videoUrl != null) {
            // A cached player for this URL replaces the current one before setupPlayer runs. That
            // way the listener, mute, loop and view are applied to the player that is actually
            // used.
            if (PlayerCache.get().has(videoUrl)) {
                mLivePlayer = PlayerCache.get().take(videoUrl)
            }
        }

        // This must follow the assignment of this.video, because setupPlayer reads that field and
        // returns early without it.
        setupPlayer()

        val frameWidth = video.firstFrameWidth
        val frameHeight = video.firstFrameHeight
        val display: DisplayMetrics =  DisplayMetrics().also {
            activity.windowManager.defaultDisplay.getRealMetrics(it)
        }
        val widthPixels = display.widthPixels
        val desiredWidth = widthPixels - horizontalMargin * 2
        // For example, a 1080 px screen with a 15dp margin at density 3 (45 px a side) gives a
        // width of 990. A 1920x1080 frame then gives 990 / 1920 * 1080 = 556.875, which becomes
        // 556. Because this is float division, a zero frame width gives Infinity and clamps to the
        // maximum. If both dimensions are zero the result is NaN, which becomes 0 and clamps to
        // the minimum.
        var desiredHeight = (desiredWidth.toFloat() / frameWidth * frameHeight).toInt()

        if (desiredHeight > ExhibitVideoDetailFragment.maxVideoHeight) {
            desiredHeight = ExhibitVideoDetailFragment.maxVideoHeight
        } else if (desiredHeight < ExhibitVideoDetailFragment.minVideoHeight) {
            desiredHeight = ExhibitVideoDetailFragment.minVideoHeight
        }

        // The preview and the video view get the same height, so the preview covers the video area
        // exactly.
        val layoutParams = previewImg.layoutParams
        layoutParams.height = desiredHeight
        previewImg.layoutParams = layoutParams

        val videoLayoutParams = videoView.layoutParams
        videoLayoutParams.height = desiredHeight
        videoView.layoutParams = videoLayoutParams

        // The placeholder and the error image both use the bg_default color. The transformation is
        // given the preview's current width and the same height limits used above.
        Glide.with(context)
                .load(video.firstFrameImgUrl)
                .apply(RequestOptions()
                        .placeholder(ColorDrawable(context.resources.getColor(R.color.bg_default)))
                        .error(ColorDrawable(context.resources.getColor(R.color.bg_default)))
                        .transform(WidthFirstTransformation(previewImg.width,
                                ExhibitVideoDetailFragment.minVideoHeight,
                                ExhibitVideoDetailFragment.maxVideoHeight))
                ).into(previewImg)

        ViewCompat.setTransitionName(previewImg, "shared_element_exhibit_video_play")
        previewImg.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
    }

    private fun setupPlayer() {
        // With no video or no URL the player is left unconfigured.
        val theVideo = video ?: return
        if (theVideo.videoUrl == null) {
            return
        }

        mLivePlayer?.setLoop(true)
        attachPlayerView()
        val player = mLivePlayer ?: return
        player.setVodListener(this)
        player.setMute(true)
        player.setRenderMode(0)
    }

    private fun attachPlayerView() {
        val player = mLivePlayer ?: return
        // The player view is set only when PlayerViews reports a different view, so an existing
        // attachment is not redone.
        if (PlayerViews.playerViewOf(player) != videoView) {
            player.setPlayerView(videoView)
        }
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
        when (event) {
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                // Posted to the view's queue so the visibility change runs on the UI thread.
                post {
                    previewImg.visibility = View.GONE
                    playButton.visibility = View.GONE
                }
            }
            // Once the video is prepared, it seeks to the stored progressTime and sets it as the
            // start time, so playback resumes where it was left.
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                video?.let {
                    val time = it.progressTime
                    mLivePlayer?.seek(time)
                    mLivePlayer?.setStartTime(time)
                }
            }
        }
    }

    /**
     * Stores the new progress and replays the URL. The start time and the VOD_PLAY_PREPARED handler move
     * playback to that point.
     */
    fun seekTo(time: Int) {
        video?.let {
            // For example, seekTo(12) stores 12.0.
            it.progressTime = time.toFloat()
            mLivePlayer?.playUrl(it.videoUrl, true)
            mLivePlayer?.setStartTime(it.progressTime)
        }

    }

    /**
     * If the cache holds a player for this URL, it is taken, configured, attached and resumed, and
     * the cache entry is then released. Otherwise the current player is reattached with autoplay
     * enabled.
     */
    fun resumeCachedPlayer() {
        val videoUrl = video?.videoUrl ?: return
        if (PlayerCache.get().has(videoUrl)) {
            previewImg.visibility = View.GONE
            mLivePlayer = PlayerCache.get().take(videoUrl)
            setupPlayer()
            mLivePlayer?.setPlayerView(videoView)
            mLivePlayer?.resume()
            PlayerCache.get().release(videoUrl)
        } else {
            mLivePlayer?.setPlayerView(videoView)
            mLivePlayer?.setAutoPlay(true)
        }
    }

    /**
     * Requests a snapshot and pauses straight away. When the bitmap arrives, the callback puts it
     * in the preview and shows it. Returns the player's playback time, or 0 when there is no
     * player.
     */
    fun pauseForSnapshot(): Float {
        val player = mLivePlayer
        player?.run {
            snapshot { bitmap ->
                bitmap?.let {
                    previewImg.setImageBitmap(it)
                    previewImg.visibility = View.VISIBLE
                }
            }
            pause()
        }
        // Keeps the play button drawn above the preview that the snapshot reveals.
        playButton.bringToFront()

        return mLivePlayer?.currentPlaybackTime ?: 0f
    }

    /**
     * Returns the top edge of llItem's visible part in global coordinates.
     */
    fun getViewTop(): Int {
        val rect = Rect()
        llItem.getGlobalVisibleRect(rect)
        return rect.top
    }

    /**
     * Does nothing without a URL or a player. Otherwise it pauses the player and stores it under
     * the tag and URL for a later take.
     */
    protected fun cachePlayer(activity: Activity, video: Video, tag: String) {
        val theVideoUrl = video.videoUrl ?: return
        val theVodPlayer = mLivePlayer ?: return
        theVodPlayer.pause()
        PlayerCache.get().put(tag, theVideoUrl, theVodPlayer)
    }

    /**
     * Shows the preview and hides the play button at once; the image is filled in when the
     * snapshot arrives. Unlike pauseForSnapshot, this does not pause the player.
     */
    fun showPreviewSnapshot() {
        mLivePlayer?.run {
            snapshot { bitmap ->
                bitmap?.let {
                    previewImg.setImageBitmap(bitmap)
                }
            }
        }
        previewImg.visibility = View.VISIBLE
        playButton.visibility = View.GONE
    }

    companion object {
        /**
         * A 15dp margin in pixels, computed once and subtracted from both sides of the screen
         * width.
         */
        private val horizontalMargin = DensityUtils.toPx(15f)
    }
}
