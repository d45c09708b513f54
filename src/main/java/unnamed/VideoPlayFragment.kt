/*
 * Plays one on-demand video with a TXVodPlayer and keeps playback in a MvRx view model whose state
 * drives the UI. Player events arrive in onPlayEvent, which writes play state and progress into
 * the view model. The subscriptions registered in onCreate then toggle the loading view, swap the
 * play icon, move the progress bar and react to completion or error. The player and its config
 * exist only from onActivityCreated to onDestroy, so calls made outside that window do nothing to
 * the player. The flags seeking, startedPaused and sourceLoaded are shared by lifecycle callbacks,
 * taps and player events to decide when a resume is allowed.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.mission.data.WebApp
import com.vallenix.android.zebramath.mission.view.VideoProgressView
import com.vallenix.android.zebramath.mission.viewmodel.PlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoPlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoViewModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.progress.ui.ProgressView
import kotlinx.coroutines.launch
import unnamed.MainThreadPoster.postToMain
import unnamed.MainThreadPoster.postToMainDelayed

open class VideoPlayFragment : BaseFragment3(), ITXVodPlayListener {
    /**
     * Null before onActivityCreated and after onDestroy; every use goes through a safe call, so
     * player calls are no-ops in those windows.
     */
    private var player: TXVodPlayer? = null
    private var playConfig: TXVodPlayConfig? = null
    override fun getLayoutId(): Int = R.layout.fb_base_video_play

    /**
     * Set in onActivityCreated and applied to the player on each startPlayer call.
     */
    private var renderMode = 0
    private var renderRotation = 0
    fun getPlayer(): TXVodPlayer? {
        return player
    }

    /**
     * Set true when the user pauses and false on resume or seek; onResume and the delayed resume
     * after PLAY_EVT_VOD_PLAY_PREPARED both skip resuming while it is true, so a user pause
     * survives going to the background and back.
     */
    private var seeking = false
    fun setSeeking(seeking: Boolean) {
        this.seeking = seeking
    }

    /**
     * 是否在手势拖动中, true不刷新进度条, false自动刷新进度条
     */
    private var dragging = false
    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
    }

    fun isDragging(): Boolean {
        return dragging
    }

    /**
     * 以start 的方式启动, 手动调用resumePlay
     */
    private var startedPaused = false
    /**
     * True only when startPlay returned 0 for the current URL; cleared on completion and in
     * onDestroy. togglePlayPause and resumePlay do nothing while it is false.
     */
    var sourceLoaded = false
        private set
    var lastTouchTime: Long = 0
    /**
     * Set by both showNetworkAlertDialog and resumePlay before showing the non-Wi-Fi dialog, so
     * that dialog appears at most once per fragment instance.
     */
    private var wifiWarningShown = false
    var onCompleteCallback: (()->Unit)? = null
    /**
     * Replaced on every resetHideControlsTimer call, after the previous instance has been removed,
     * so at most one hide is pending through that method.
     */
    var hideControlsTask: Runnable? = null
    val viewModel: VideoViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null or blank titles are ignored, so the text view keeps whatever it showed before.
        viewModel.selectSubscribe(VideoPlayState::title) { title ->
            if (!title.isNullOrBlank()) {
                this@VideoPlayFragment.requireView().findViewById<TextView>(R.id.titleText).apply {
                    text = title
                }
            }
        }

        // Loading shows the spinner and every other state hides it; Complete additionally runs the
        // completion path, and Error closes the hosting activity.
        viewModel.selectSubscribe(VideoPlayState::playState) {
            Logger4.warn(this@VideoPlayFragment, "state ${it.name}")
            updatePlayIcon(it === PlayState.Playing)
            if (it === PlayState.Loading) {
                showLoading()
            } else {
                hideLoading()
            }
            when (it) {
                PlayState.Complete -> {
                    onPlaybackComplete()
                }
                PlayState.Error -> {
                    finishActivity()
                }
                else -> {
                }
            }
        }

        // Ticks are dropped while a drag is in progress so the bar stays under the finger; the
        // first tick after release repaints it from the player's position.
        viewModel.selectSubscribe(VideoPlayState::progress, VideoPlayState::total) { progress, total ->
            if (isDragging()) return@selectSubscribe
            setProgress(progress, total)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT

        playConfig = TXVodPlayConfig()
        player = TXVodPlayer(context)

        // Turns off the video view's log overlay.
        this@VideoPlayFragment.requireView().findViewById<TXCloudVideoView>(R.id.videoView).showLog(false)

        // The listeners are wired once here; the state is read only for autoStartPlay and
        // videoUrl.
        withState(viewModel) {
            this@VideoPlayFragment.requireView().findViewById<ProgressView>(R.id.loadingView).apply {
                findViewById<View>(R.id.content).apply {
                    setBackgroundResource(0)
                }
            }

            this@VideoPlayFragment.requireView().findViewById<TXCloudVideoView>(R.id.videoView).setOnClickListener {
                toggleControls()
            }
            this@VideoPlayFragment.requireView().findViewById<ImageView>(R.id.backImage).setOnClickListener {
                activity?.onBackPressed()
            }
            this@VideoPlayFragment.requireView().findViewById<ImageView>(R.id.playImage).setOnClickListener {
                togglePlayPause()
            }
            this@VideoPlayFragment.requireView().findViewById<VideoProgressView>(R.id.progressView)
                .listener = (object : VideoProgressView.OnProgressChangeListener {
                    // During a drag only the time text changes; seekPosition follows the finger so
                    // currentQuestionIndex already reflects it, and updateTimeText cancels the
                    // pending hide so the controls stay up.
                    override fun onProgressChanged(progress: Int) {
                        setDragging(true)
                        updateTimeText(progress)
                        seekPosition = progress
                        onSeekStartListener?.invoke(progress)
                    }

                    // On release the player seeks to the position and resumes, and seekTo marks
                    // the state Playing even if playback was paused before the drag.
                    override fun onProgressFinished(progress: Int) {
                        setDragging(false)
                        lastTouchTime = System.currentTimeMillis()
                        seekTo(progress)
                        scheduleHideControls(progress)
                        seekPosition = progress
                        onSeekEndListener?.invoke(progress)
                    }
                })

            this@VideoPlayFragment.requireView().findViewById<FrameLayout>(R.id.controlContainer).apply {
                // Controls start hidden; a tap on the video view toggles them.
                this.visibility = View.GONE
            }

            // playUrl runs on a later main-thread turn rather than inside this callback.
            if (it.autoStartPlay) {
                postToMain {
                    playUrl(it.videoUrl)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is detached before stopPlay(true) so no further events are delivered to
        // this fragment while the player stops.
        player?.apply {
            setVodListener(null)
            stopPlay(true)
        }
        seeking = false
        sourceLoaded = false
        player = null
        playConfig = null
    }

    override fun onResume() {
        super.onResume()

        Logger4.warn(this, "onResume")
        // Resumes only if a source is loaded, the user has not paused it, and it was not loaded
        // paused and waiting for resumePlay.
        if (sourceLoaded && !seeking && !startedPaused) {
            player?.resume()
        }
    }

    override fun onPause() {
        super.onPause()

        Logger4.warn(this, "onPause")

        // Pauses unconditionally; onResume decides whether to restart.
        player?.pause()
    }

    /**
     * Runs only while visible and only once. If playing, it pauses through togglePlayPause, asks,
     * and restores playback on confirmation. Any other answer finishes the activity.
     */
    fun showNetworkAlertDialog() {
        if (this.isVisible && !wifiWarningShown) {
            val playing = player?.isPlaying == true
            if (playing) {
                togglePlayPause()
            }
            launch(coroutineContext) {
                wifiWarningShown = true
                // A detached fragment yields null, which is handled like a refusal.
                val ok = activity?.let { showAlertDialog(it, "正在使用非wifi网络") }
                if (ok != true) {
                    activity?.finish()
                } else if (playing) {
                    togglePlayPause()
                }
            }
        }
    }

    private fun getVideoProgressView(): VideoProgressView {
        return this@VideoPlayFragment.requireView().findViewById(R.id.progressView)
    }

    open fun scheduleHideControls(delay: Int) {
        getVideoProgressView().postDelayed(this@VideoPlayFragment.hideControlsTask, 3000)
    }

    /**
     * Used while dragging. The total comes from the view model. Example: 125000 ms gives sec 125
     * and the text "02:05". Minutes are not wrapped into hours, so 3600000 ms shows "60:00".
     */
    open fun updateTimeText(currentProgress: Int) {
        getVideoProgressView().removeCallbacks(this@VideoPlayFragment.hideControlsTask)
        val total = withState(viewModel) { it.total }
        this@VideoPlayFragment.requireView().findViewById<TextView>(R.id.currentTimeText).apply {
            val sec = currentProgress / 1000
            text = "%02d:%02d".format(sec / 60, sec % 60)
        }
        this@VideoPlayFragment.requireView().findViewById<TextView>(R.id.totalTimeText).apply {
            val sec = total / 1000
            text = "/%02d:%02d".format(sec / 60, sec % 60)
        }
    }

    /**
     * Same formatting as updateTimeText but with the total passed in. Example: 90500 of 600000 ms
     * shows "01:30" and "/10:00".
     */
    open fun setProgress(currentProgress: Int, totalProgress: Int) {
        getVideoProgressView().max = totalProgress
        getVideoProgressView().updateProgress(currentProgress)

        this@VideoPlayFragment.requireView().findViewById<TextView>(R.id.currentTimeText).apply {
            val sec = currentProgress / 1000
            text = "%02d:%02d".format(sec / 60, sec % 60)
        }
        this@VideoPlayFragment.requireView().findViewById<TextView>(R.id.totalTimeText).apply {
            val sec = totalProgress / 1000
            text = "/%02d:%02d".format(sec / 60, sec % 60)
        }
    }

    private fun updatePlayIcon(playing: Boolean) {
        this@VideoPlayFragment.requireView().findViewById<ImageView>(R.id.playImage).apply {
            // The stop image is shown while playing and the play image otherwise.
            setImageResource(if (playing) R.drawable.stop_button else R.drawable.play_button)
        }
    }

    /**
     * Hiding also cancels the pending auto-hide; showing starts a fresh 3000 ms timer.
     */
    private fun toggleControls() {
        this@VideoPlayFragment.requireView().findViewById<FrameLayout>(R.id.controlContainer).apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                getVideoProgressView().removeCallbacks(this@VideoPlayFragment.hideControlsTask)
            } else {
                visibility = View.VISIBLE
                resetHideControlsTimer()
            }
        }
    }

    /**
     * The runnable looks up the view lazily and does nothing once the fragment has no view.
     */
    fun resetHideControlsTimer() {
        getVideoProgressView().removeCallbacks(hideControlsTask)
        hideControlsTask = Runnable {
            this@VideoPlayFragment.view?.findViewById<FrameLayout>(R.id.controlContainer)?.let {
                ViewVisibilityUtils.setVisible(it, false)
            }
        }
        getVideoProgressView().postDelayed(hideControlsTask, 3000)
    }

    /**
     * Every tap restarts the hide timer, even when nothing else changes. Without network or a
     * loaded source the tap is ignored. Loading, Complete and Error leave playback as it is;
     * Playing pauses and sets seeking; Ready or Paused resumes and clears seeking.
     */
    private fun togglePlayPause() {
        resetHideControlsTimer()
        if (NetworkUtils2.isNetworkConnected() && sourceLoaded) {
            withState(viewModel) { state ->
                when (state.playState) {
                    PlayState.Loading -> return@withState
                    PlayState.Playing -> {
                        getPlayer()?.pause()
                        setSeeking(true)
                        viewModel.setPlayState(PlayState.Paused)
                    }
                    PlayState.Ready, PlayState.Paused -> {
                        getPlayer()?.resume()
                        setSeeking(false)
                        viewModel.setPlayState(PlayState.Playing)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun showLoading() {
        this@VideoPlayFragment.requireView().findViewById<ProgressView>(R.id.loadingView).apply {
            visibility = View.VISIBLE
        }
    }

    private fun hideLoading() {
        this@VideoPlayFragment.requireView().findViewById<ProgressView>(R.id.loadingView).apply {
            visibility = View.GONE
        }
    }

    /**
     * Clearing sourceLoaded makes later toggles and resumePlay no-ops until another URL is loaded.
     */
    private fun onPlaybackComplete() {
        sourceLoaded = false
        onCompleteCallback?.invoke()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * The player takes seconds as a float, so 90500 ms becomes 90.5. Playback always resumes
     * afterwards and seeking is cleared.
     */
    fun seekTo(progress: Int) {
        resetHideControlsTimer()
        player?.apply {
            seek(progress / 1000f)
            resume()
            seeking = false
            viewModel.setPlayState(PlayState.Playing)
        }
    }

    /**
     * The bottom container is shown whether or not startPlayer succeeded.
     */
    fun playUrl(url: String?) {
        sourceLoaded = startPlayer(url, true)
        this@VideoPlayFragment.requireView().findViewById<LinearLayout>(R.id.bottomContainer).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * With autoPlay false, startPlayer also mutes the player; startedPaused then keeps onResume
     * and the prepared-event resume from starting it until resumePlay is called.
     */
    fun loadUrlPaused(url: String?) {
        val ok = startPlayer(url, false)
        sourceLoaded = ok
        if (ok) {
            startedPaused = true
        }
    }

    /**
     * Resumes directly, unmuted, if the warning was already shown, there is no network, or Wi-Fi
     * is connected. Otherwise it asks once and finishes the activity unless the answer is true.
     */
    open fun resumePlay() {
        if (!sourceLoaded) return
        launch(coroutineContext) {
            if (wifiWarningShown || !NetworkUtils2.isNetworkConnected() || NetworkUtils2.isWifiConnected()) {
                startedPaused = false
                setSeeking(false)
                player?.setMute(false)
                player?.resume()
                return@launch
            }

            wifiWarningShown = true
            val ok = activity?.let { showAlertDialog(it, "正在使用非wifi网络") }
            if (ok != true) {
                activity?.finish()
                return@launch
            } else {
                startedPaused = false
                setSeeking(false)
                player?.setMute(false)
                player?.resume()
            }
        }
    }

    /**
     * An empty or null URL shows a toast and returns false. Otherwise the player and config are
     * set up again on every call. The connect retry count is 3 and an empty header map is used,
     * and autoPlay false also mutes. A startPlay result of 0 puts the view model into Loading with
     * progress 0/0 and returns true; any other result returns false and leaves the state
     * untouched.
     */
    private fun startPlayer(url: String?, autoPlay: Boolean): Boolean {
        if (url.isNullOrEmpty()) {
            ToastUtils.showBottomToast("无播放地址")
            return false
        }
        player?.setPlayerView(this@VideoPlayFragment.requireView().findViewById(R.id.videoView))
        player?.setVodListener(this@VideoPlayFragment)
        player?.enableHardwareDecode(true)
        player?.setRenderRotation(renderRotation)
        player?.setRenderMode(renderMode)
        playConfig?.setCacheFolderPath(null)
        playConfig?.setConnectRetryCount(3)
        val headers = HashMap<String, String>()
        playConfig?.setHeaders(headers)
        player?.setConfig(playConfig)
        player?.setAutoPlay(autoPlay)
        player?.setMute(!autoPlay)
        val result = player?.startPlay(url)
        if (result != null && result == 0) {
            viewModel.setPlayState(PlayState.Loading)
            viewModel.setProgress(0, 0)
            return true
        }
        return false
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        Logger4.debug(this, "receive event: $event, ${param.getString("EVT_MSG")}")
        when (event) {
            // These errors set Error, which the play-state subscription turns into finishing the
            // activity.
            TXLiveConstants.PLAY_ERR_HLS_KEY, TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                viewModel.setPlayState(PlayState.Error)
            }
            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {
            }
            TXLiveConstants.PLAY_WARNING_RECONNECT -> {
                viewModel.setPlayState(PlayState.Loading)
            }
            // The first video frame marks the source Ready and notifies readyListener each time a
            // source reaches this point.
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                viewModel.setPlayState(PlayState.Ready)
                readyListener?.invoke()
            }
            // If the fragment is not resumed, the player is paused right away, so playback only
            // runs in the foreground.
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLiveConstants.PLAY_EVT_VOD_LOADING_END -> {
                viewModel.setPlayState(PlayState.Playing)
                if (!isResumed) {
                    this.player?.pause()
                }
            }
            // While in Loading, a tick whose position is ahead of the stored progress calls
            // progressOnward while onward is below 2, and switches to Playing once onward has
            // reached 2. A tick that does not advance calls resetOnward.
            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                val current = param.getInt("EVT_PLAY_PROGRESS_MS")
                val total = param.getInt("EVT_PLAY_DURATION_MS")
                withState(viewModel) {
                    Logger4.debug(this@VideoPlayFragment, "progress $current , ${it.progress}")
                    if (it.playState === PlayState.Loading) {
                        if (current > it.progress) {
                            if (it.onward < 2) {
                                viewModel.progressOnward()
                            } else {
                                viewModel.setPlayState(PlayState.Playing)
                            }
                        } else {
                            viewModel.resetOnward()
                        }
                    }
                }

                // Written after the check above, so that check compares each tick with the
                // previous one.
                viewModel.setProgress(current, total)
                pointListener?.invoke(current)
            }
            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                viewModel.setPlayState(PlayState.Complete)
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                viewModel.setStateAndResetOnward(PlayState.Loading)
            }
            // Unless loaded paused, after 300 ms the player is resumed if it is not playing, the
            // fragment is resumed, and the user has not paused.
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                if (!startedPaused) {
                    postToMainDelayed(300) {
                        getPlayer()?.let {
                            if (!it.isPlaying && isResumed && !seeking) {
                                it.resume()
                            }
                        }
                    }
                }
            }

            else -> return
        }
    }

    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {
    }

    /**
     * Playback is paused while the dialog is open. "离开" is the cancel button, so only a false
     * answer returns true. A true answer ("再想想") restores playback if it was playing. A null
     * answer with no activity returns false.
     */
    suspend fun queryIfExit(dialogHint: String): Boolean {
        val wasPlaying = player?.isPlaying
        if (wasPlaying == true) {
            togglePlayPause()
        }
        val ok = activity?.let { showAlertDialog(it, "您还未完成${dialogHint}环节，确认离开？", okText = "再想想", cancelText = "离开") }
        if (ok == true && wasPlaying == true) {
            togglePlayPause()
        }
        return ok == false
    }

    /* The course player's side (CourseFragment2, SubVideoTask call it VideoPlayerFragment). */

    /** While the progress bar is dragged: the position under the finger (ms). */
    var onSeekStartListener: ((Int) -> Unit)? = null
    /** The drag was let go at this position (ms); the player has already seeked there. */
    var onSeekEndListener: ((Int) -> Unit)? = null
    /** Every progress tick of the playing video (ms). */
    var pointListener: ((Int) -> Unit)? = null
    private var readyListener: (() -> Unit)? = null
    private var questionList: List<WebApp> = emptyList()
    /**
     * -1 until the first drag, then the last position under the finger or where it was released.
     */
    private var seekPosition = -1

    /** Called each time a loaded source is ready to play. */
    fun setOnReadyListener(listener: () -> Unit) {
        readyListener = listener
    }

    /** The chapter's questions, in video order (timeOffset in ms). */
    fun setQuestionList(questions: List<WebApp>) {
        questionList = questions
    }

    /**
     * The index of the question whose point the last seek position is on (within
     * QUESTION_POINT_MILLIS of its timeOffset), or -1 when it is on the video between questions.
     */
    fun currentQuestionIndex(): Int {
        // A question matches when seekPosition is within QUESTION_POINT_MILLIS of its timeOffset.
        // Example: timeOffset 60000 matches 60400, since the difference is 400, but not 60600. If
        // windows overlap, the first match in the list wins.
        if (seekPosition < 0) return -1
        return questionList.indexOfFirst { Math.abs(it.timeOffset - seekPosition) <= QUESTION_POINT_MILLIS }
    }

    /** Moves to the position (ms) without starting playback. */
    fun seekWithoutResuming(position: Int) {
        // Leaves the play state, the seeking flag and the hide timer untouched.
        player?.seek(position / 1000f)
    }

    /**
     * Same effect as the pause branch of togglePlayPause, but without the network and
     * loaded-source checks or the hide-timer reset.
     */
    fun pauseVideo() {
        if (player?.isPlaying == true) {
            player?.pause()
            setSeeking(true)
            viewModel.setPlayState(PlayState.Paused)
        }
    }

    companion object {
        /**
         * Half-width of a question point, so each point covers 1000 ms around its timeOffset.
         */
        const val QUESTION_POINT_MILLIS = 500L
    }
}
