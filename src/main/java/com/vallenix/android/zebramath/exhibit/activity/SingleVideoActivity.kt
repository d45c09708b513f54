/*
 * Plays one video full screen, opened by a shared-element transition from a cover image. onCreate
 * parses the remark JSON extra into a Video, sets up the player, and loads the cover with Glide.
 * The enter transition is held until the cover loads or fails, and playback starts only after that
 * transition ends or is cancelled, or at once below Lollipop. After that, player events from
 * ITXVodPlayListener drive the spinner, the cover's visibility, the progress bar and the end
 * state. The flags isPaused, isEnded, isLoading and isDragging are shared by the click handlers,
 * lifecycle callbacks and player callbacks, and back navigation restores the cover, from a
 * snapshot when possible, so the return transition has an image.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.view.ViewCompat
import android.transition.Transition
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.mission.view.VideoProgressView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.ClickDebounce
import unnamed.ExhibitTracker
import unnamed.LoadController
import unnamed.JsonParser
import unnamed.NetworkUtils
import unnamed.R
import unnamed.RemarkEventHandler
import unnamed.SnapshotCache
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.ToastUtils2
import unnamed.VideoLogger
import unnamed.ViewFader

class SingleVideoActivity : BaseActivity(), ITXVodPlayListener {

    /**
     * These view properties call findViewById on every read rather than caching the view.
     */
    private val mProgressBar: ProgressBar
        get() = findViewById(R.id.progress_bar)
    private val firstFrameImage: ImageView
        get() = findViewById(R.id.video_first_frame)
    private val mFailedTipView: FailedTipView
        get() = findViewById(R.id.failed_tip_view)
    private val mPlayerView: TXCloudVideoView
        get() = findViewById(R.id.zebra_video_view)
    private val mCloseView: ImageView
        get() = findViewById(R.id.close_view)
    private val mVideoPlayBtn: ImageView
        get() = findViewById(R.id.play_btn)

    /**
     * Fades the control container out; resetHideTimer posts it on the progress view with a 3000 ms
     * delay.
     */
    private val hideControlsRunnable = Runnable {
        findViewById<FrameLayout>(R.id.controlContainer)?.let { ViewFader.fade(it, false) }
    }

    private var video: Video? = null
    private lateinit var vodPlayer: ZebraVodPlayer
    /**
     * True after a user pause or after playback ends; onResume reads it so a video the user paused
     * stays paused, and progress events are ignored while it is set.
     */
    private var isPaused = false
    /**
     * Set while the user drags the progress bar, so updateProgress skips player ticks that would
     * otherwise move the thumb under the finger.
     */
    private var isDragging = false
    /**
     * Set by PLAY_EVT_PLAY_END and cleared by the begin-type events; while set, a seek replays the
     * URL, and back press skips the snapshot.
     */
    private var isEnded = false
    private lateinit var loadController: LoadController
    /**
     * Gates both the start of playback and whether addPreDrawToFirstFrame still needs to release
     * the postponed transition.
     */
    private var transitionDone = false
    /**
     * Starts true and is cleared only in onEndLoading, so a back press before the first frame is
     * shown keeps the plain cover.
     */
    private var isLoading = true

    override fun getLayoutId() = R.layout.video_activity_single_video

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate; the enter transition is held until the cover is ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            postponeEnterTransition()
        }
        super.onCreate(savedInstanceState)

        video = Video()
        val cursorRemarkJson = intent.getStringExtra("exhibit_cursor_remark")

        ExhibitTracker.setSource(intent.getIntExtra("exhibit_video_from", 0))

        // A missing or empty extra yields a null remark and finish() is called; finish only
        // schedules closing, so the rest of onCreate still runs with an empty Video.
        val showRemark = if (StringUtils.isEmpty(cursorRemarkJson)) null else JsonParser.parse(cursorRemarkJson, ShowRemark::class.java)
        showRemark?.let {
            ExhibitTracker.setRemark(it)
            RemarkEventHandler.handle(it)
            video?.firstFrameImgUrl = it.videoCoverImageUrl
            video?.firstFrameHeight = it.videoImageHeight
            video?.videoUrl = it.videoUrl
            video?.firstFrameWidth = it.videoImageWidth
        } ?: run {
            finish()
        }

        // The activity is the player listener, so all playback events arrive in onPlayEvent.
        vodPlayer = ZebraVodPlayer(this).also {
            it.setLoop(false)
            it.setRenderMode(1)
            it.setVodListener(this)
            it.setMute(false)
            it.setPlayerView(mPlayerView)
        }

        mFailedTipView.setTip("该视频已被删除")
        mFailedTipView.delegate = {
            mFailedTipView.visibility = View.GONE
        }

        // The placeholder colour shows until the cover arrives; dontAnimate sets the drawable
        // without a crossfade.
        val requestOptions = RequestOptions.placeholderOf(R.color.bg_049).dontAnimate()
        Glide.with(this).load(video?.firstFrameImgUrl)
                .apply(requestOptions)
                .listener(object : RequestListener<Drawable> {
                    // A failed load must still release the postponed transition, or the screen
                    // would stay waiting for it.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        addPreDrawToFirstFrame()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // The postponed enter transition is released once the cover has
                        // loaded. Returning false still lets Glide put the drawable into the view.
                        addPreDrawToFirstFrame()
                        return false
                    }
                })
                .into(firstFrameImage)

        (mCloseView.layoutParams as RelativeLayout.LayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(this)
        // Close goes through onBackPressed, so it gets the same snapshot and transition handling
        // as the system back key.
        mCloseView.setOnClickListener { onBackPressed() }

        // A tap toggles the controls, and showing them restarts the 3 s auto-hide.
        mPlayerView.onClick {
            if (ClickDebounce.isFastClick()) return@onClick

            val container = findViewById<FrameLayout>(R.id.controlContainer)
            if (container.visibility == View.VISIBLE) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
                resetHideTimer()
            }
        }
        // The large overlay button delegates to playImage so both share one play/pause handler.
        mVideoPlayBtn.onClick {
            findViewById<ImageView>(R.id.playImage).callOnClick()
        }
        // Pausing calls pause() and shows the paused UI; unpausing goes through togglePlayState,
        // which checks the network and calls playUrl again rather than resume. Tracked actions are
        // 2 for pause and 1 for play.
        findViewById<ImageView>(R.id.playImage).onClick {
            if (ClickDebounce.isFastClick()) return@onClick

            if (!isPaused) {
                showPausedState()
                mProgressBar.visibility = View.GONE
                vodPlayer.pause()
                ExhibitTracker.trackPlayAction(2)
            } else {
                togglePlayState()
                ExhibitTracker.trackPlayAction(1)
            }
            findViewById<VideoProgressView>(R.id.progressView).removeCallbacks(hideControlsRunnable)
            resetHideTimer()
        }

        // While dragging, only the time text changes and auto-hide is cancelled; on release the
        // player seeks and the hide timer is rearmed.
        findViewById<VideoProgressView>(R.id.progressView).listener = object : VideoProgressView.OnProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                isDragging = true
                updateDragging(progress)
            }
            override fun onProgressFinished(progress: Int) {
                isDragging = false
                seekToPosition(progress)
                resetHideTimer()
            }
        }

        resetHideTimer()

        loadController = LoadController(true, object : LoadController.Listener {
            override fun onStart() {

            }

            override fun onEnd() {

            }
        })

        // Falls back to a fixed name when the cover URL is null; onBackPressed sets the same name
        // again before leaving.
        ViewCompat.setTransitionName(firstFrameImage, video?.firstFrameImgUrl ?: "shared_element_exhibit_video_play")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // End and cancel both mark the transition done and start playback; the listener
            // removes itself so this happens only once.
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {
                }

                override fun onTransitionEnd(transition: Transition?) {
                    transitionDone = true
                    togglePlayStateIfReady()
                    window.sharedElementEnterTransition.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition?) {
                    transitionDone = true
                    togglePlayStateIfReady()
                    window.sharedElementEnterTransition.removeListener(this)
                }

                override fun onTransitionPause(transition: Transition?) {
                }

                override fun onTransitionResume(transition: Transition?) {
                }
            })
        } else {
            // With no shared-element transition, playback starts immediately.
            transitionDone = true
            togglePlayStateIfReady()

        }
        ExhibitTracker.onCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before its view is destroyed.
        vodPlayer.stopPlayback()
        mPlayerView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        vodPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!isPaused) {
            vodPlayer.resume()
        }
    }

    /**
     * Leaves through the shared-element return transition, making sure the cover image is visible
     * and current first.
     */
    override fun onBackPressed() {
        ExhibitTracker.onBack()

        ViewCompat.setTransitionName(firstFrameImage, video?.firstFrameImgUrl ?: "shared_element_exhibit_video_play")

        // While loading or after the end there is no live frame worth capturing, so the existing
        // cover is used as is.
        if (isLoading || isEnded) {
            firstFrameImage.visibility = View.VISIBLE
            // Posting delays the real back handling until after the visibility change, so the
            // return transition sees the visible image.
            firstFrameImage.post {
                superOnBackPressed()
            }
            return
        }

        // Show the current video frame in the shared element before returning
        vodPlayer.takeSnapshot(object : ZebraVodPlayer.SnapshotListener {
            override fun onSnapshot(bitmap: Bitmap?) {
                bitmap?.let {
                    SnapshotCache.cache(it)
                    firstFrameImage.setImageBitmap(it)
                }
                firstFrameImage.visibility = View.VISIBLE
                firstFrameImage.post {
                    superOnBackPressed()
                }
            }
        })
    }

    /**
     * Runs Activity's back handling directly, bypassing the snapshot logic in onBackPressed.
     */
    fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * The playing and paused UI helpers are the only places that set isPaused.
     */
    private fun showPlayingState() {
        mVideoPlayBtn.visibility = View.GONE
        findViewById<ImageView>(R.id.playImage).apply {
            setImageResource(R.drawable.video_play_pause)
        }
        isPaused = false
    }

    private fun showPausedState() {
        mVideoPlayBtn.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.playImage).apply {
            setImageResource(R.drawable.video_play_start)
        }
        isPaused = true
    }

    /**
     * The UI follows the result of startPlayback: when offline, the paused state is shown instead
     * of the playing one.
     */
    private fun togglePlayState() {
        if (startPlayback()) {
            showPlayingState()
        } else {
            showPausedState()
        }
    }

    /**
     * Shows a toast as a side effect when offline.
     */
    private fun isNetworkAvailable(): Boolean {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show("网络异常，请稍后重试")
            return false
        }
        return true
    }

    /**
     * Loads the video from its URL on every call, so it also restarts a video that has ended.
     */
    private fun startPlayback(): Boolean {
        return if (isNetworkAvailable()) {
            mPlayerView.visibility = View.VISIBLE
            vodPlayer.playUrl(video?.videoUrl, true)
            true
        } else {
            false
        }
    }

    /**
     * Called from both onCreate paths; it does nothing until the enter transition has finished.
     */
    private fun togglePlayStateIfReady() {
        if (!transitionDone) return

        togglePlayState()
    }

    private fun updateDragging(progress: Int) {
        findViewById<VideoProgressView>(R.id.progressView).removeCallbacks(hideControlsRunnable)
        updateTimeText(progress, -1)
    }

    /**
     * Runs on the UI thread because it touches views. A duration of -1, as passed by onEnd, leaves
     * the bar's max unchanged: updateProgress(0, -1) just moves the thumb to 0.
     */
    private fun updateProgress(position: Int, duration: Int) {
        runOnUiThread {
            if (isDragging) return@runOnUiThread
            if (duration > 0) findViewById<VideoProgressView>(R.id.progressView).max = duration
            findViewById<VideoProgressView>(R.id.progressView).updateProgress(position)
            updateTimeText(position, duration)
        }
    }

    /**
     * The position is in ms and the seek takes seconds: 65500 becomes 65.5f. Negative positions
     * and offline seeks are ignored.
     */
    private fun seekToPosition(position: Int) {
        if (position < 0 || !isNetworkAvailable()) return

        // After the end, the player is restarted with playUrl before seeking; otherwise it seeks
        // and resumes.
        if (isEnded) {
            startPlayback()
            vodPlayer.seek(position / 1000f)
        } else {
            vodPlayer.seek(position / 1000f)
            vodPlayer.resume()
        }

        showPlayingState()
    }

    private fun updateTimeText(current: Int, total: Int) {
        // Converts ms to mm:ss, so 125000 shows "02:05". A total of 0 or less keeps the previous
        // total text.
        findViewById<TextView>(R.id.currentTimeText).text = "%02d:%02d".format((current / 1000) / 60, (current / 1000) % 60)
        if (total > 0) {
            findViewById<TextView>(R.id.totalTimeText).text = "/%02d:%02d".format((total / 1000).div(60), (total / 1000).rem(60))
        }
    }

    private fun resetHideTimer() {
        // The pending hide is removed before the new one is posted, so at most one is queued.
        findViewById<VideoProgressView>(R.id.progressView).removeCallbacks(hideControlsRunnable)
        findViewById<VideoProgressView>(R.id.progressView).postDelayed(hideControlsRunnable, 3000L)
    }

    private fun addPreDrawToFirstFrame() {
        // Once the transition is done there is nothing to release. Otherwise a one-shot listener
        // starts the postponed transition on the next draw, after the cover has been set.
        if (transitionDone) return
        firstFrameImage.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                ActivityCompat.startPostponedEnterTransition(this@SingleVideoActivity)
                firstFrameImage.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, params: Bundle) {
        VideoLogger.log(getSimpleClassName(), "onPlayEvent event: $event")
        when (event) {
            // Any of these means frames are arriving: the end flag is cleared and the cover is
            // hidden after 100 ms.
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME,
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN,
            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION,
            TXLiveConstants.PLAY_EVT_VOD_LOADING_END -> {
                isEnded = false
                firstFrameImage.postDelayed(HidePreviewRunnable(), 100)
            }
            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                // Both values are in milliseconds and are passed to the progress bar and time
                // text.
                val progress = params.getInt("EVT_PLAY_PROGRESS_MS")
                val duration = params.getInt("EVT_PLAY_DURATION_MS")
                if (!isPaused) {
                    updateProgress(progress, duration)
                }
            }
            TXLiveConstants.PLAY_WARNING_RECONNECT -> {
                onLoading()
            }
            // A network disconnect shows a toast and closes the screen.
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                ToastUtils2.show("网络异常，请稍后重试")
                finish()
            }
            // A missing file swaps the player area for the failed tip and hides every play
            // control.
            TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND -> {
                mFailedTipView.visibility = View.VISIBLE
                mPlayerView.visibility = View.GONE
                mVideoPlayBtn.visibility = View.GONE
                mProgressBar.visibility = View.GONE
            }
            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                onEnd()
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                onLoading()
            }
            // Once prepared, the player seeks to the Video's stored progress time.
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                vodPlayer.seekTo(video?.progressTime)
            }
        }
    }

    /**
     * Marks loading and shows the spinner; this is undone only when a begin-type event runs
     * HidePreviewRunnable.
     */
    private fun onLoading() {
        isLoading = true
        mProgressBar.visibility = View.VISIBLE
    }

    /**
     * Shows the cover, resets the bar to 0 and leaves the UI paused, so the next play replays the
     * URL.
     */
    private fun onEnd() {
        firstFrameImage.visibility = View.VISIBLE
        mProgressBar.visibility = View.GONE
        showPausedState()
        updateProgress(0, -1)
        isEnded = true
    }

    /**
     * The only place isLoading becomes false, which lets onBackPressed take a snapshot.
     */
    private fun onEndLoading() {
        firstFrameImage.visibility = View.GONE
        mProgressBar.visibility = View.GONE
        isLoading = false
    }

    override fun onNetStatus(player: TXVodPlayer?, params: Bundle?) {

    }

    /**
     * Posted with a 100 ms delay by onPlayEvent to hide the cover and spinner once playback has
     * begun.
     */
    inner class HidePreviewRunnable : Runnable {
        override fun run() {
            onEndLoading()
        }
    }
}
