/*
 * Wraps a TXVodPlayer in a fragment that plays one on-demand video, relays the player's events
 * into VideoViewModel state, and redraws the title, play icon, loading spinner and progress bar
 * from that state. The player is created in onActivityCreated and released in onDestroy, so
 * playUrl and preload only start playback between those two calls. Touches on the video open or
 * hide the controls, and a horizontal drag or a drag on the progress bar seeks. After each
 * interaction the control container fades out on a delayed runnable. Shared flags decide what the
 * lifecycle callbacks and touch handlers may do: isPlayStarted, isPaused, isPreloading, isReady
 * and isControlsLocked.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.view.VideoProgressView
import com.vallenix.android.zebramath.mission.viewmodel.PlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoPlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoViewModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer

import kotlinx.android.synthetic.main.fragment_video_play.*

import unnamed.VideoLogger
import unnamed.ToastUtils
import unnamed.DelayedTasks
import unnamed.ViewFader
import unnamed.Logger2
import unnamed.NetworkUtils
import unnamed.DialogUtils
import unnamed.LiveDataBus
import unnamed.EventHub
import unnamed.Throttle

/**
 * Open so that subclasses can override prepare, isPrepared, unmuteAndPlay, canBackPressed and the
 * seek and progress hooks.
 */
open class VideoPlayFragment : BaseFragment(), ITXVodPlayListener {
    companion object {
        /**
         * Delay in milliseconds between scheduleHideControls and the fade-out of the controls.
         */
        const val HIDE_CONTROLS_DELAY: Long = 3000
    }

    val viewModel: VideoViewModel by fragmentViewModel()

    private var player: TXVodPlayer? = null
    private var playConfig: TXVodPlayConfig? = null

    /**
     * Holds 0 until onActivityCreated sets it, and playUrlInternal applies it to the player on
     * every start.
     */
    private var renderMode = 0
    private var renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT

    /**
     * The user's own pause. onPause does not set it, so onResume can still tell a user pause apart
     * from a lifecycle pause.
     */
    private var isPaused = false
    private var lastSeekTime: Long = 0
    private var isSeeking = false
    /**
     * True once startPlay returns 0. Completion and onDestroy clear it, and while it is false the
     * play button, touch gestures and unmuteAndPlay do nothing.
     */
    private var isPlayStarted = false
    /**
     * While true, neither onResume nor the PREPARED event resumes the muted, preloaded player.
     * Only unmuteAndPlay clears it.
     */
    private var isPreloading = false  //预加载(暂停播放)状态

    /**
     * The pending fade-out posted on progressView. Each schedule replaces it, so removeCallbacks
     * always cancels the most recent one.
     */
    private var hideControlsTask: Runnable? = null
    /**
     * Set during a horizontal drag on the video. It blocks the back button, the play button and
     * toggling, and it makes progressView consume touches.
     */
    private var isControlsLocked = false
    private var isControlsEnabled = true
    /**
     * Also serves as a one-shot flag for the cellular warning: once the warning is shown this
     * becomes false and the warning is not shown again.
     */
    open var canBackPressed = true
    private var onCompleteCallback: (() -> Unit)? = null

    /**
     * When true, playUrlInternal sets player type 1 on the config.
     */
    private var isPrepared = false

    /**
     * False from a successful startPlay until the first I-frame arrives; until then the touch
     * handler ignores gestures.
     */
    private var isReady = false

    protected fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    protected fun isPlayStarted(): Boolean {
        return isPlayStarted
    }

    protected fun setSeeking(seeking: Boolean) {
        isSeeking = seeking
    }

    protected fun setControlsLocked(locked: Boolean) {
        isControlsLocked = locked
    }

    protected fun isControlsLocked(): Boolean {
        return isControlsLocked
    }

    fun setControlsEnabled(enable: Boolean) {
        isControlsEnabled = enable
    }

    fun isControlsEnabled(): Boolean {
        return isControlsEnabled
    }

    fun setOnCompleteCallback(callback: (() -> Unit)?) {
        onCompleteCallback = callback
    }

    fun getPlayer(): TXVodPlayer? {
        return player
    }

    open fun isPrepared(): Boolean {
        return isPrepared
    }

    open fun prepare() {
        isPrepared = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null or blank titles are skipped, so the last title shown stays on screen.
        viewModel.selectSubscribe(VideoPlayState::title) { title ->
            if (!title.isNullOrBlank()) {
                titleText.text = title
            }
        }
        // Loading counts as playing for the icon. Complete runs the completion callback, and Error
        // closes the whole activity.
        viewModel.selectSubscribe(VideoPlayState::playState) { state ->
            Logger2.i(this, "state ${state.name}")
            setPlayIcon(state == PlayState.Playing || state == PlayState.Loading)
            if (state == PlayState.Loading) {
                showLoading()
            } else {
                hideLoading()
            }
            when (state) {
                PlayState.Complete -> {
                    onPlaybackComplete()
                }
                PlayState.Error -> {
                    finishActivity()
                }
                else -> {
                    //do nothing
                }
            }
        }
        // Skipped while the user drags or seeks, so player progress does not overwrite the
        // position the user is choosing.
        viewModel.selectSubscribe(VideoPlayState::progress, VideoPlayState::total) { progress, total ->
            if (isControlsVisibleOrSeeking()) {
                return@selectSubscribe
            }
            onProgressUpdate(progress, total)
        }

        // Repeated cellular events are throttled to 1000 ms, and the check then runs 500 ms later
        // only if controls are enabled at that moment.
        LiveDataBus.observe(EventHub.CELLULAR_MOBILE, this) {
            if (Throttle.isThrottled(1000)) {
                return@observe
            }
            DelayedTasks.runDelayed(500) {
                if (isControlsEnabled) {
                    checkMobileDataWarning()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT
        playConfig = TXVodPlayConfig()

        // Until this line runs, player is null. playUrlInternal then gets a null startPlay result
        // and reports failure.
        player = TXVodPlayer(context)

        videoView.showLog(false)
        loadingView.findViewById<View>(R.id.spinner_image)
            .setBackgroundResource(0)
        videoView.setOnClickListener { view -> toggleControls() }
        backImage.setOnClickListener {
            if (isControlsLocked()) {
                return@setOnClickListener
            }
            activity?.onBackPressed()
        }
        playImage.setOnClickListener { _ -> onPlayButtonClick() }
        // Drag start sets seeking, which suppresses progress updates, and cancels the pending
        // fade. Drag finish seeks, which also resumes playback, and restarts the fade timer.
        progressView.setListener(object : VideoProgressView.OnProgressChangeListener {
            override fun onProgressChangeStart(progress: Int) {
                setSeeking(true)
                onSeekProgress(progress)
            }

            override fun onProgressChangeFinish(progress: Int) {
                setSeeking(false)
                lastSeekTime = System.currentTimeMillis()
                seekTo(progress)
                showControlsAfterSeek(progress)
            }
        })
        setProgressTouchEnabled(true)

        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                toggleControls()
                return true
            }

            // The first scroll event locks the controls and shows them. distanceX is the previous
            // x minus the current x, so negating it gives a positive delta for a rightward move.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                if (!isControlsLocked()) {
                    setControlsLocked(true)
                    controlContainer.visibility = View.VISIBLE
                }
                progressView.onProgressUpdate(-distanceX)
                return true
            }

            // Returning true from onDown lets the detector go on to report scrolls and taps for
            // the rest of the gesture.
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }
        })

        // Before playback starts and the first frame arrives, touches pass through, and any
        // leftover lock is cleared so it cannot block the back button or the play button.
        touchDelegateView?.setOnTouchListener { v, event ->
            if (!isControlsEnabled || !isPlayStarted || !isReady) {
                if (isControlsLocked()) {
                    setControlsLocked(false)
                }
                return@setOnTouchListener false
            }
            if (gestureDetector.onTouchEvent(event)) {
                return@setOnTouchListener true
            }
            // An up or cancel event that the detector did not consume ends a drag: the controls
            // unlock, and the progress bar hides if the fragment is resumed.
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)
                && isControlsLocked()) {
                if (isResumed) {
                    progressView.hide()
                }
                setControlsLocked(false)
            }
            return@setOnTouchListener false
        }
        controlContainer.visibility = View.GONE

        // Auto-start goes through DelayedTasks instead of calling playUrl directly from here.
        withState(viewModel) { state ->
            if (state.autoStartPlay) {
                DelayedTasks.run { playUrl(state.videoUrl) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is detached before stopping, so no further events reach this fragment while
        // it is being destroyed.
        player?.setVodListener(null)
        player?.stopPlay(true)
        isPaused = false
        isPlayStarted = false
        player = null
        playConfig = null
    }

    override fun onResume() {
        super.onResume()

        Logger2.i(this, "onResume")
        // Resumes only when playback has started, the user has not paused, and the video is not a
        // muted preload.
        if (isPlayStarted && !isPaused && !isPreloading) {
            player?.resume()
        }
    }

    override fun onPause() {
        super.onPause()

        Logger2.i(this, "onPause")
        // Pauses without touching isPaused, so the next onResume resumes playback.
        player?.pause()
        if (isControlsVisibleOrSeeking()) {
            progressView?.hide()
        }
    }

    fun isControlsVisibleOrSeeking(): Boolean {
        return isControlsLocked || isSeeking
    }

    private fun checkMobileDataWarning() {
        // Returns early once the warning has been shown, or when a subclass has already set
        // canBackPressed to false.
        if (!this.canBackPressed) {
            return
        }
        if (NetworkUtils.isMobile() && !NetworkUtils.isWifi()) {
            ToastUtils.showWarning("您正在使用非wifi网络播放视频")
            this.canBackPressed = false
        }
    }

    protected open fun showControlsAfterSeek(progress: Int) {
        scheduleHideControls()
    }

    /**
     * Cancels the pending fade so the controls stay up while dragging, and takes the total
     * duration from the current state.
     */
    protected open fun onSeekProgress(progress: Int) {
        progressView?.removeCallbacks(hideControlsTask)
        updateTimeTexts(progress, withState(viewModel) { it.total })
    }

    protected open fun onProgressUpdate(progress: Int, total: Int) {
        progressView?.max = total
        progressView?.progress(progress)
        updateTimeTexts(progress, total)
    }

    /**
     * Converts milliseconds to mm:ss with truncating division. For example, 125400 becomes 125 s,
     * shown as "02:05". Minutes are not capped at 60, so 3725000 shows as "62:05".
     */
    private fun updateTimeTexts(progress: Int, total: Int) {
        val elapsedSeconds = progress / 1000
        currentTimeText?.text = String.format("%02d:%02d",
            elapsedSeconds / 60, elapsedSeconds % 60)
        val totalSeconds = total / 1000
        totalTimeText?.text = String.format("/%02d:%02d",
            totalSeconds / 60, totalSeconds % 60)
    }

    private fun scheduleHideControls() {
        progressView?.removeCallbacks(hideControlsTask)
        hideControlsTask = Runnable {
            controlContainer?.let { ViewFader.fadeOut(it, false) }
        }
        progressView?.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY)
    }

    /**
     * Does nothing while locked or before playback starts. It toggles Playing to Paused, and
     * Paused or Ready to Playing, and it records the user pause in isPaused.
     */
    private fun onPlayButtonClick() {
        if (isControlsLocked) {
            return
        }
        scheduleHideControls()
        if (isPlayStarted) {
            withState(viewModel) { state ->
                when (state.playState) {
                    PlayState.Playing -> {
                        player?.pause()
                        setPaused(true)
                        viewModel.setPlayState(PlayState.Paused)
                    }
                    PlayState.Paused, PlayState.Ready -> {
                        player?.resume()
                        setPaused(false)
                        viewModel.setPlayState(PlayState.Playing)
                    }
                    PlayState.Loading -> {
                        // ignore
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Converts milliseconds to the seconds the player expects, so 90500 becomes 90.5. After any
     * seek, playback resumes and isPaused is cleared.
     */
    protected fun seekTo(position: Int) {
        scheduleHideControls()
        if (player != null) {
            player?.seek((position / 1000.0f))
            player?.resume()
            isPaused = false
        }
    }

    /**
     * The bottom bar becomes visible even when playback fails to start.
     */
    fun playUrl(videoUrl: String?) {
        isPlayStarted = playUrlInternal(videoUrl)
        bottomContainer?.visibility = View.VISIBLE
    }

    /**
     * 预加载并暂停播放
     * @param [videoUrl] 预加载地址
     */
    fun preload(videoUrl: String?) {
        // Starts without autoplay, which also mutes the player. isPreloading is set only if the
        // start succeeded.
        isPlayStarted = playUrlInternal(videoUrl, false)
        if (isPlayStarted) {
            isPreloading = true
        }
    }

    fun setProgressTouchEnabled(enabled: Boolean) {
        if (enabled) {
            // The listener returns the lock flag, so progressView consumes touches only while a
            // video drag holds the lock.
            progressView?.setOnTouchListener{ v, event ->
                isControlsLocked
            }
        } else {
            // Consumes every touch, so the progress bar cannot be dragged.
            progressView?.setOnTouchListener(ConsumeTouchListener)
        }
    }

    /**
     * 取消静音并播放视频
     */
    open fun unmuteAndPlay() {
        // Ends a preload: it clears the flags that hold back resuming, unmutes, resumes, and may
        // show the cellular warning.
        if (!isPlayStarted) {
            return
        }
        isPreloading = false
        isPaused = false
        player?.setMute(false)
        player?.resume()
        checkMobileDataWarning()
    }

    private fun playUrlInternal(videoUrl: String?, autoPlay: Boolean = true): Boolean {
        // A null or empty URL shows a toast and reports failure without touching the player.
        if (videoUrl.isNullOrEmpty()) {
            ToastUtils.show("无播放地址")
            return false
        }
        player?.setPlayerView(videoView)
        // The listener is attached again on every start, because onDestroy detaches it.
        player?.setVodListener(this)
        player?.enableHardwareDecode(true)
        player?.setRenderRotation(renderRotation)
        player?.setRenderMode(renderMode)

        playConfig?.setCacheFolderPath(null)  //不设置缓存
        // After 3 failed reconnects the player reports PLAY_ERR_NET_DISCONNECT.
        playConfig?.setConnectRetryCount(3) // 播放失败重试次数
        if (isPrepared()) {
            playConfig?.setPlayerType(1)
        }
        playConfig?.setHeaders(HashMap())

        player?.setConfig(playConfig)
        // Mute is the inverse of autoplay, so only preloads start silent.
        player?.setAutoPlay(autoPlay)
        player?.setMute(!autoPlay)

        val result = player?.startPlay(videoUrl)
        // A result of 0 means the start succeeded. State returns to Loading with progress 0/0, and
        // touches stay disabled until the first I-frame.
        if (result == 0) {
            viewModel.setPlayState(PlayState.Loading)
            viewModel.progress(0, 0)
            isReady = false
            return true
        }
        return false
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        Logger2.d(this, "receive event: $event, ${param.getString(TXLiveConstants.EVT_MSG)}")
        // On these fatal errors the state becomes Error, and the subscription in onCreate then
        // finishes the activity.
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_ERR_HLS_KEY || event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND) {
            viewModel.setPlayState(PlayState.Error)
            val netSpeed = param.getInt("NET_SPEED")
            val cpuUsage = param.getString("CPU_USAGE")
            VideoLogger.error(VideoLogger.logger, simpleName, "video disconnect, netSpeed: $netSpeed kbps, cpuUsage: $cpuUsage")
            return
        } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            // do nothing
        } else if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
            viewModel.setPlayState(PlayState.Loading)
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN ||
            event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            // If the fragment is not resumed, the player pauses at once. isPaused stays false, so
            // onResume will resume it.
            VideoLogger.info(VideoLogger.logger, simpleName, "video play begin")
            viewModel.setPlayState(PlayState.Playing)
            if (!isResumed) {
                this@VideoPlayFragment.player?.pause()
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            val progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
            val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
            // Leaves Loading only after progress keeps advancing. While onward is below 2, an
            // advance past the stored progress calls progressOnward; once onward reaches 2, the
            // next advance sets Playing. Any non-advance calls resetOnward.
            withState(viewModel) { state ->
                Logger2.d(this, "progress $progress , ${state.progress}")
                if (state.playState != PlayState.Loading) {
                    return@withState
                }
                if (progress > state.progress) {
                    if (state.onward < 2) {
                        viewModel.progressOnward()
                    } else {
                        viewModel.setPlayState(PlayState.Playing)
                    }
                } else {
                    viewModel.resetOnward()
                }
            }
            // Progress and duration are stored in every state, not just Loading.
            viewModel.progress(progress, duration)
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            viewModel.setPlayState(PlayState.Complete)
            VideoLogger.info(VideoLogger.logger, simpleName, "video play end")
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            // Re-entering Loading resets onward, so the advance count in the progress branch
            // starts over.
            viewModel.setStateAndResetOnward(PlayState.Loading)
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // For normal playback, the player is resumed 300 ms after preparing if it is still not
            // playing. The player is read again at that time and may already be null after
            // onDestroy.
            if (!isPreloading) {
                // resume shortly after preparing if playback has not started yet
                DelayedTasks.runDelayed(300) {
                    val player = getPlayer()
                    if (player != null && !player.isPlaying) {
                        player.resume()
                    }
                }
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // Setting isReady enables touch gestures. The Ready state shows the play icon, and the
            // play button then resumes playback.
            isReady = true
            viewModel.setPlayState(PlayState.Ready)
        }
    }

    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {

    }

    /**
     * Pauses playback that is actually running (not loading) while the confirm dialog is open. If
     * the dialog returns true, the play button is pressed again, which only takes effect when the
     * button is not locked. The function returns true only when the dialog returns false; a
     * missing activity gives false.
     */
    suspend fun queryIfExit(tip: String): Boolean {
        val isLoading = withState(viewModel) { state -> state.playState == PlayState.Loading }
        val playing = (player?.isPlaying ?: false) && !isLoading
        if (playing) {
            onPlayButtonClick()
        }
        val ensure = activity?.let {
            DialogUtils.confirm(it, "您还未完成${tip}环节，确认离开？",
                cancelText = "再想想", confirmText = "离开")
        }
        if (ensure == true && playing) {
            onPlayButtonClick()
        }
        return ensure == false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_play
    }

    /**
     * Ignored during a drag. Hiding cancels the pending fade, and showing starts a new one.
     */
    private fun toggleControls() {
        if (isControlsLocked) {
            return
        }
        if (controlContainer.visibility == View.VISIBLE) {
            controlContainer.visibility = View.GONE
            progressView.removeCallbacks(hideControlsTask)
        } else {
            controlContainer.visibility = View.VISIBLE
            scheduleHideControls()
        }
    }

    private fun setPlayIcon(playing: Boolean) {
        playImage.setImageResource(if (playing) R.drawable.icon_pause_bolder_white else R.drawable.icon_play_bolder_white)
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * Clearing isPlayStarted stops the play button, touch gestures and resume-on-return until a
     * new URL is played.
     */
    private fun onPlaybackComplete() {
        isPlayStarted = false
        onCompleteCallback?.invoke()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            return true
        }
    }
}
