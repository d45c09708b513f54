/*
 * Plays a comment that has an audio track followed by a video, with timed reward animations,
 * inside one fragment. onCreate reads the remark JSON from the activity intent. onActivityCreated
 * preloads the video through startPlayback, muted and without autoplay, and starts the audio
 * through AudioPlayHelper once the network check passes. While audio plays, a 100 ms ticker on the
 * main handler moves the progress bar and queues each reward action whose expectedAudioTime has
 * been crossed in pendingActions, so the Lottie and scale animations run one after another. When
 * the audio ends, the video is revealed; seekTo makes the video view visible, unmutes it and
 * resumes it. TXVodPlayer events then set play state and progress in CommentVideoViewModel, whose
 * subscriptions update the icon and bar and switch back to the audio view on Complete.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.circularreveal.CircularRevealCompat
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.exhibit.activity.ExhibitVideoListActivity
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.dialog.ExhibitVideoNoWifiDialog
import com.vallenix.android.zebramath.mission.viewmodel.CommentPlayState
import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState
import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoViewModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.exhibit_video_comment_play.*
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.ActivityScope
import unnamed.AnimationHandles
import unnamed.AnimationIds
import unnamed.AnimatorExtensions
import unnamed.AudioPlayHelper
import unnamed.AudioPlayer
import unnamed.DateUtils
import unnamed.DelayedTasks
import unnamed.DensityUtils
import unnamed.DialogDismisser
import unnamed.JsonParser
import unnamed.Logger3
import unnamed.NetworkUtils
import unnamed.NetworkWatcher
import unnamed.RemarkActionItem
import unnamed.RemarkEventHandler
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.VideoLogger
import unnamed.ViewFader

/**
 * Registers itself as the TXVodPlayer listener in startPlayback, so onPlayEvent and onNetStatus
 * receive the video player's events.
 */
class CommentVideoPlayFragment : BaseFragment(), ITXVodPlayListener {

    /**
     * Fragment-scoped MvRx view model holding playState, progress, total and the onward counter
     * that onPlayEvent reads and updates.
     */
    internal val viewModel: CommentVideoViewModel by fragmentViewModel()

    /**
     * Main-thread handler that runs progressTicker and the stored pendingSeekTask.
     */
    internal val handler = Handler(Looper.getMainLooper())
    private var ready = false
    /**
     * Set on the first PLAY_EVT_VOD_PLAY_PREPARED event; until then onSeekProgress only stores
     * seeks instead of running them.
     */
    internal var loaded = false
    /**
     * onProgressChange checks firstSegmentEnabled before secondSegmentEnabled, so when both are
     * true the first segment's labelling wins.
     */
    private var firstSegmentEnabled = true
    private var secondSegmentEnabled = false
    /**
     * Set to 1 in onCreate and applied to the player in startPlayback.
     */
    private var renderMode: Int = 0
    /**
     * Set to 0 in onCreate and applied to the player in startPlayback.
     */
    private var renderRotation: Int = 0
    internal var vodPlayer: TXVodPlayer? = null
    private var vodConfig: TXVodPlayConfig? = null
    internal var showRemark: ShowRemark? = null
    /**
     * Audio position in ms at the previous tick. The ticker fires actions whose time lies in the
     * window (lastProgress, currentMs]. For example, with lastProgress 2000 and currentMs 2100, an
     * action at 2050 fires because 2001 <= 2050 and 2100 >= 2050.
     */
    private var lastProgress = 0
    internal lateinit var audioPlayHelper: AudioPlayHelper

    /**
     * FIFO queue of reward actions. The head is the one being animated, and it is removed only
     * when its scale-down animation ends, which then starts the next one.
     */
    internal val pendingActions = ArrayList<RemarkActionItem>()

    /**
     * Running totals of like and coin counts. onAudioProgress rebuilds them, and resetToAudio and
     * the Lottie end listeners reset them to 0.
     */
    private var rewardAppreciateCount = 0
    private var rewardCoinCount = 0

    internal lateinit var commentRewardAppreciateLayout: LinearLayout
    internal lateinit var commentRewardCoinLayout: LinearLayout

    /**
     * Kept in fields only so cancelAnimations can stop them if they are still running.
     */
    private var scaleUpAnimatorSet: AnimatorSet? = null
    private var scaleDownAnimatorSet: AnimatorSet? = null
    private var rewardAnimatorSet: AnimatorSet? = null

    /**
     * Starts true. pausePlayback sets it, while resumePlayback and seekTo clear it. While it is
     * true, onProgressUpdate ignores video progress and onResume does not resume the video.
     */
    private var paused = true
    /**
     * While true, the ticker skips its updates but keeps rescheduling, and onPlayButtonClick
     * ignores clicks.
     */
    internal var seeking = false
    /**
     * While true, toggleControls does nothing.
     */
    private var controlsLocked = false
    /**
     * Becomes true on the first onPlayStart. Before that, the play button and the no-Wi-Fi dialog
     * start audio from the URL instead of resuming it.
     */
    internal var audioStarted = false
    internal var audioPaused = false
    /**
     * Seek stored until the view model reports progress 0, at which point onProgressUpdate posts
     * it and clears it.
     */
    private var pendingSeekTask: Runnable? = null
    /**
     * Auto-hide task for the controls. scheduleHideControls removes the old one before posting a
     * new one, so only one is ever pending.
     */
    private var hideControlsTask: Runnable? = null
    /**
     * Invoked at the end of resetToAudio when set.
     */
    private var onPlayComplete: (() -> Unit)? = null

    /**
     * Result of the preload in loadVideo. The video play button and onResume act only when it is
     * true.
     */
    var videoReady = false
    /**
     * True from a successful preload until the first seekTo. While true, PLAY_EVT_PLAY_LOADING
     * does not switch to Loading, onResume does not resume the video, and
     * PLAY_EVT_VOD_PLAY_PREPARED seeks to 0 at once rather than after 300 ms.
     */
    private var prepared = false
    var noWifiDialog: ExhibitVideoNoWifiDialog? = null
    /**
     * Non-zero while a reward animation holds a handle from AnimationIds. The Lottie end listener,
     * onPause and cancelAnimations release it and set it back to 0.
     */
    private var animationHandle = 0

    /**
     * Registered in onResume and unregistered in onPause, so it is active only while the fragment
     * is resumed.
     */
    private var networkWatcher: NetworkWatcher? = null

    private val progressTicker = object : Runnable {
        override fun run() {
            // Reschedules itself first, so the 100 ms loop keeps going even when the checks below
            // return early; only removeCallbacks in stopProgressTicker ends it.
            handler.postDelayed(this, 100)
            val currentMs = audioPlayHelper.currentPosition
            if (isSeeking() || !audioPlayHelper.isPlaying) {
                return
            }
            progressView.updateProgress(currentMs)
            updateTimeLabels(currentMs, progressView.max)
            val actionList = showRemark?.liveShowRemark?.liveShowRemarkActionList
            actionList?.forEach { action ->
                if (lastProgress + 1 <= action.expectedAudioTime && currentMs >= action.expectedAudioTime) {
                    // With an empty queue the animation starts now. Otherwise the action waits,
                    // and the scale-down onEnd in showTopRewardCoinOrLikeAnim plays it when the
                    // ones ahead of it finish.
                    if (pendingActions.isEmpty()) {
                        pendingActions.add(RemarkActionItem(action.remarkId, action.id, action.type, action.count))
                        playRewardAnimation(pendingActions.first().remarkId, pendingActions.first().id,
                                pendingActions.first().type, pendingActions.first().count)
                    } else {
                        pendingActions.add(RemarkActionItem(action.remarkId, action.id, action.type, action.count))
                    }
                }
            }
            // Moves the window forward so each action fires once per pass through the audio.
            lastProgress = currentMs
        }
    }

    override fun getLayoutId(): Int = R.layout.exhibit_video_comment_play

    /**
     * Creates the player and config here so they exist before onActivityCreated calls loadVideo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renderMode = 1
        renderRotation = 0
        vodConfig = TXVodPlayConfig()
        vodPlayer = TXVodPlayer(context)
        // Audio callbacks drive the switch from audio to video: onPlayStart enables the UI, and
        // onPlayComplete triggers revealVideoView.
        audioPlayHelper = AudioPlayHelper(ytkActivity, object : AudioPlayer.AudioPlayerCallback {
            override fun onPlayStart() {
                hideLoading()
                audioStarted = true
                updatePlayIcon(true)
                setProgressTouchEnabled(true)
                // The ticker starts only if the helper actually reports playing; resumeAudio
                // starts it otherwise.
                if (audioPlayHelper.isPlaying) {
                    startProgressTicker()
                }
            }

            override fun onPlayComplete() {
                // The last tick can land before the end, so this sweeps the remaining window up to
                // the duration. For example, with lastProgress 59950 and duration 60000, an action
                // at 59980 is still queued here.
                if (lastProgress != audioPlayHelper.duration) {
                    val actionList = showRemark?.liveShowRemark?.liveShowRemarkActionList
                    actionList?.forEach { action ->
                        if (lastProgress + 1 <= action.expectedAudioTime
                                && audioPlayHelper.duration >= action.expectedAudioTime) {
                            if (pendingActions.isEmpty()) {
                                pendingActions.add(RemarkActionItem(action.remarkId, action.id, action.type, action.count))
                                playRewardAnimation(pendingActions.first().remarkId, pendingActions.first().id,
                                        pendingActions.first().type, pendingActions.first().count)
                            } else {
                                pendingActions.add(RemarkActionItem(action.remarkId, action.id, action.type, action.count))
                            }
                        }
                    }
                    lastProgress = audioPlayHelper.duration
                }

                // The audio is paused rather than stopped, and then the video view is revealed
                // over it.
                pauseAudio()
                revealVideoView()
            }
        })
        // Keeps the play icon in step with the video state that onPlayEvent writes.
        viewModel.selectSubscribe(CommentVideoPlayState::playState) { playState ->
            updatePlayIcon(playState == CommentPlayState.Playing)
        }
        viewModel.selectSubscribe(CommentVideoPlayState::progress) { progress ->
            onProgressUpdate(progress)
        }
        // Subscribes to playState together with total; a Complete state returns the screen to the
        // audio layout at position 0.
        viewModel.selectSubscribe(CommentVideoPlayState::playState, CommentVideoPlayState::total) { playState, _ ->
            if (playState == CommentPlayState.Complete) {
                resetToAudio()
            }
        }

        networkWatcher = NetworkWatcher(PlaybackCallback(this))

        // parseRemarkFromIntent returns true when no remark could be read, and in that case the
        // hosting activity is finished.
        if (parseRemarkFromIntent()) {
            activity?.finish()
        }
    }

    /**
     * While locked, taps on the video container do not show or hide the controls.
     */
    fun setControlsLocked(locked: Boolean) {
        controlsLocked = locked
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        videoView.showLog(false)
        withState(viewModel) {
            // Runs the initial view setup against the current view model state before the click
            // listeners are attached.
            InitViewStateListener(this@CommentVideoPlayFragment)(it)
            playImage.setOnClickListener { onPlayButtonClick() }
            backImage.setOnClickListener(BackClickListener(this@CommentVideoPlayFragment))
            videoViewContainer.setOnClickListener { toggleControls() }
        }
        // Also called when videoUrl is null; startPlayback then shows a toast and returns false,
        // leaving videoReady false.
        showRemark?.liveShowRemark?.videoUrl.apply { loadVideo(this) }
        showRemark?.liveShowRemark?.audioUrl.let {
            if (it != null) {
                // If the check fails on a non-Wi-Fi network, the dialog's positive button starts
                // the audio later, because audioStarted is still false.
                if (checkNetworkAllowsPlay()) {
                    playAudio(it)
                }
            }
        }
    }

    /**
     * Returns true when the intent has no remark: the extra is missing or empty, or JsonParser
     * gives null. It returns false after storing the parsed remark.
     */
    private fun parseRemarkFromIntent(): Boolean {
        val remarkJson = activity?.intent?.getStringExtra(INTENT_KEY_REMARK)
        var remark: ShowRemark? = null
        if (!StringUtils.isEmpty(remarkJson)) {
            remark = JsonParser.fromJson(remarkJson, ShowRemark::class.java)
        }
        if (remark == null) {
            return true
        }
        showRemark = remark
        RemarkEventHandler.onRemarkLoaded(showRemark)
        return false
    }

    /**
     * Playback starts only inside prepare's onReady. The audio layout replaces the video view and
     * the loading view is shown until onPlayStart hides it. Calling stop before play clears any
     * earlier track.
     */
    internal fun playAudio(it: String) {
        audioPlayHelper.prepare(object : AudioPlayHelper.Callback {
            override fun onReady() {
                videoView.visibility = View.GONE
                audioLayout.visibility = View.VISIBLE
                showLoading()
                audioPlayHelper.stop()
                audioPlayHelper.play(it)
            }
        })
    }

    internal fun startProgressTicker() {
        handler.post(progressTicker)
    }

    private fun stopProgressTicker() {
        handler.removeCallbacks(progressTicker)
    }

    /**
     * Running animations are cancelled before the views they animate are destroyed.
     */
    override fun onDestroyView() {
        cancelAnimations()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before stopPlay, so the stopping player sends no more events to
        // this fragment.
        vodPlayer?.setVodListener(null)
        vodPlayer?.stopPlay(true)
        paused = false
        videoReady = false
        audioPlayHelper.stop()
        stopProgressTicker()
        // The ticker is stopped before release, so no tick reads the position of a released
        // helper.
        audioPlayHelper.release()
        vodPlayer = null
        vodConfig = null
    }

    override fun onResume() {
        super.onResume()
        networkWatcher?.register()
        // The audio path returns early, so the video branch is tried only when audio is not the
        // visible, playing track.
        if (audioLayout.visibility == View.VISIBLE && audioStarted) {
            if (audioPlayHelper.isPlaying) {
                startProgressTicker()
                audioPlayHelper.onResume()
                return
            }
        }
        // The video resumes only if it was preloaded, not paused by the user, and past its first
        // seek.
        if (videoView.visibility == View.VISIBLE && videoReady && !paused && !prepared) {
            vodPlayer?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        networkWatcher?.unregister()
        // Whichever view is visible decides which player is paused. The ticker stops with the
        // audio so no ticks run in the background.
        if (audioLayout.visibility == View.VISIBLE) {
            stopProgressTicker()
            audioPlayHelper.onPause()
        } else if (videoView.visibility == View.VISIBLE) {
            vodPlayer?.pause()
        }
        if (animationHandle != 0) {
            AnimationHandles.release(animationHandle)
            animationHandle = 0
        }
    }

    fun isSeeking(): Boolean {
        return seeking
    }

    fun setFirstSegmentEnabled(enabled: Boolean) {
        firstSegmentEnabled = enabled
    }

    fun setSecondSegmentEnabled(enabled: Boolean) {
        secondSegmentEnabled = enabled
    }

    /**
     * Does nothing when retryCount is 0 or less. Otherwise it launches the coroutine with one
     * retry fewer, so a call with 4 passes 3.
     */
    internal fun postShowRemarkAction(remarkId: Int, actionId: Int, retryCount: Int) {
        if (retryCount > 0) {
            val remainingRetries = retryCount - 1
            launch(ActivityScope.contextOf(this)) {
                PostShowRemarkActionCoroutine(this@CommentVideoPlayFragment, remarkId, actionId, remainingRetries).run()
            }
        }
    }

    /**
     * The ticker is stopped first so no tick runs between the two calls.
     */
    internal fun pauseAudio() {
        stopProgressTicker()
        audioPlayHelper.pause()
    }

    /**
     * Also turns dragging of the progress bar back on.
     */
    internal fun resumeAudio() {
        startProgressTicker()
        audioPlayHelper.start()
        setProgressTouchEnabled(true)
    }

    /**
     * Returns true only when a network is available and it is either Wi-Fi or the no-Wi-Fi prompt
     * was accepted earlier. Otherwise it returns false, and on non-Wi-Fi it shows the dialog whose
     * positive button continues the playback that was asked for.
     */
    internal fun checkNetworkAllowsPlay(): Boolean {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showTip("网络异常，请稍后重试")
            return false
        }

        if (!NetworkUtils.isWifi()) {
            if (!ExhibitVideoListActivity.isNoWifiPromptDismissed) {
                noWifiDialog = DialogDismisser.showDialog(this, ExhibitVideoNoWifiDialog::class.java)
                noWifiDialog?.setOnPositiveListener {
                    // The flag lives on ExhibitVideoListActivity, so once it is set, later checks
                    // skip the dialog.
                    ExhibitVideoListActivity.isNoWifiPromptDismissed = true
                    // Chooses what to continue: start audio from its URL if it never started,
                    // otherwise resume whichever of the audio or video views is visible.
                    if (!audioStarted) {
                        showRemark?.liveShowRemark?.audioUrl?.let {
                            playAudio(it)
                        }
                        return@setOnPositiveListener
                    }
                    if (audioLayout.visibility == View.VISIBLE) {
                        resumeAudio()
                        updatePlayIcon(true)
                        return@setOnPositiveListener
                    }
                    if (videoView.visibility == View.VISIBLE) {
                        resumePlayback()
                    }
                }
                // Declining leaves playback stopped; the caller already got false.
                noWifiDialog?.setOnNegativeListener {
                }
                return false
            }
        }
        return true
    }

    /**
     * Safe to call when nothing runs: each animator set is checked for null and for isRunning
     * before it is cancelled.
     */
    private fun cancelAnimations() {
        if (rewardAnimView.isAnimating) {
            rewardAnimView.cancelAnimation()
        }
        scaleUpAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
        }
        scaleDownAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
        }
        rewardAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
        }
        if (animationHandle != 0) {
            AnimationHandles.release(animationHandle)
            animationHandle = 0
        }
    }

    /**
     * Reads the raw Lottie JSON, joining its lines into one string, then replaces the image path
     * "p" of asset 0 (type 0) or asset 1 (type 1) with img_add_<count>.png. For example, count 5
     * gives "img_add_5.png", which is looked up in the folder set by setImageAssetsFolder. Any
     * other type returns the JSON unchanged.
     */
    private fun loadRewardAnimJson(count: Int, rawId: Int, type: Int): String {
        var json = ""
        val inputStream = resources.openRawResource(rawId)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        var line: String? = bufferedReader.readLine()
        while (line != null) {
            try {
                json += line
                line = bufferedReader.readLine()
            } catch (e: IOException) {
                break
            }
        }
        bufferedReader.close()
        val jsonObject = JSONObject(json)
        when (type) {
            0 -> {
                val assets = jsonObject.getJSONArray("assets")
                val asset = assets[0]
                if (asset is JSONObject) {
                    asset.remove("p")
                    asset.put("p", "img_add_$count.png")
                }
            }
            1 -> {
                val assets = jsonObject.getJSONArray("assets")
                val asset = assets[1]
                if (asset is JSONObject) {
                    asset.remove("p")
                    asset.put("p", "img_add_$count.png")
                }
            }
        }
        return jsonObject.toString()
    }

    /**
     * Turns milliseconds into mm:ss with integer division. For example, 75500 ms gives 75 s, shown
     * as "01:15", and a total of 125000 gives "/02:05". Minutes are not capped, so 3700 s shows as
     * "61:40".
     */
    internal fun updateTimeLabels(currentMs: Int, totalMs: Int) {
        val currentSeconds = currentMs / 1000
        val totalSeconds = totalMs / 1000
        currentTimeText.text = String.format("%02d:%02d", currentSeconds / 60, currentSeconds % 60)
        totalTimeText.text = String.format("/%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    internal fun updatePlayIcon(playing: Boolean) {
        playImage.setImageResource(if (playing) R.drawable.exhibit_play_pause else R.drawable.exhibit_play)
    }

    /**
     * Hides the controls with a fade 3 s after the last interaction. Posting on progressView lets
     * the task be removed through the same view.
     */
    private fun scheduleHideControls() {
        progressView.removeCallbacks(hideControlsTask)
        hideControlsTask = Runnable {
            controlContainer?.let { ViewFader.animateVisibility(it, false) }
        }
        progressView.postDelayed(hideControlsTask, 3000)
    }

    /**
     * Switches the display from audio to video. The seek is in seconds, so 12500 ms becomes 12.5.
     * It then unmutes the muted preload, resumes, and clears paused and prepared. It does nothing
     * once vodPlayer is null after onDestroy.
     */
    internal fun seekTo(seekToMs: Float) {
        if (vodPlayer != null) {
            videoView.visibility = View.VISIBLE
            audioLayout.visibility = View.GONE
            vodPlayer?.seek(seekToMs / 1000.0f)
            vodPlayer?.setMute(false)
            vodPlayer?.resume()
            paused = false
            prepared = false
        }
    }

    internal fun loadVideo(url: String?) {
        // The preload uses autoplay off, so the video stays silent and hidden until seekTo.
        videoReady = startPlayback(url, false)
        if (videoReady) {
            prepared = true
        }
    }

    /**
     * A listener that returns true consumes every touch so the bar cannot be dragged; returning
     * false lets the bar handle touches normally.
     */
    internal fun setProgressTouchEnabled(enabled: Boolean) {
        if (enabled) {
            progressView.setOnTouchListener { _, _ -> false }
        } else {
            progressView.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Shows a toast and returns false for a null or empty URL. Otherwise it configures the player
     * with the stored render settings, 3 connection retries, no cache folder and empty headers.
     * Mute is the inverse of autoplay, so the non-autoplay preload is silent.
     */
    fun startPlayback(playUrl: String?, isPlayAutomatic: Boolean): Boolean {
        if (playUrl == null || playUrl.isEmpty()) {
            ToastUtils.show("无播放地址")
            return false
        }
        vodPlayer?.setPlayerView(videoView)
        vodPlayer?.setVodListener(this)
        vodPlayer?.enableHardwareDecode(true)
        vodPlayer?.setRenderRotation(renderRotation)
        vodPlayer?.setRenderMode(renderMode)
        vodConfig?.setCacheFolderPath(null)
        vodConfig?.setConnectRetryCount(3)
        val map = HashMap<String, String>()
        vodConfig?.setHeaders(map)
        vodPlayer?.setConfig(vodConfig)
        vodPlayer?.setAutoPlay(isPlayAutomatic)
        vodPlayer?.setMute(!isPlayAutomatic)
        val startResult = vodPlayer?.startPlay(playUrl)
        // A startPlay result of 0 counts as success. The view stays hidden until a seek shows it,
        // and ready stays false until event PLAY_EVT_RCV_FIRST_I_FRAME.
        if (startResult == 0) {
            videoView.visibility = View.GONE
            ready = false
            return true
        } else {
            return false
        }
    }

    /**
     * Errors set the Error state and log network speed and CPU use, a resolution change is
     * ignored, and a reconnect warning sets Loading. Every other event goes to the when below.
     */
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        Logger3.debug(this, "receive event: $event, ${param.getString("EVT_MSG")}")
        if (event == TXLiveConstants.PLAY_ERR_HLS_KEY || event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            viewModel.setPlayState(CommentPlayState.Error)
            val netSpeed = param.getInt("NET_SPEED")
            val cpuUsageStr = param.getString("CPU_USAGE")
            VideoLogger.error(simpleName, "video disconnect, netSpeed: $netSpeed kbps, cpuUsage: $cpuUsageStr")
            return
        }
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            return
        }
        if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
            viewModel.setPlayState(CommentPlayState.Loading)
            return
        }
        when (event) {
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                ready = true
                viewModel.setPlayState(CommentPlayState.Ready)
            }
            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                viewModel.setPlayState(CommentPlayState.Complete)
                VideoLogger.info(simpleName, "video play end")
            }
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLiveConstants.PLAY_EVT_VOD_LOADING_END -> {
                VideoLogger.info(simpleName, "video play begin")
                viewModel.setPlayState(CommentPlayState.Playing)
                // If playback starts while the fragment is not resumed, it is paused at once so
                // the video does not play in the background.
                if (!isResumed) {
                    vodPlayer?.pause()
                }
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                // Buffering during the preload does not switch the UI to Loading.
                if (!prepared) {
                    viewModel.setStateAndResetOnward(CommentPlayState.Loading)
                }
            }
            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                val playProgress = param.getInt("EVT_PLAY_PROGRESS_MS")
                val duration = param.getInt("EVT_PLAY_DURATION_MS")
                // While Loading, a progress event that has advanced calls progressOnward until
                // onward reaches 2, and only then sets Playing. An event that has not advanced
                // calls resetOnward. The return leaves only the withState block, so setProgress
                // below still runs.
                withState(viewModel) {
                    Logger3.debug(this, "progress $playProgress , ${it.progress}")
                    if (it.playState == CommentPlayState.Loading) {
                        if (playProgress > it.progress) {
                            if (it.onward < 2) {
                                viewModel.progressOnward()
                                return@withState
                            }
                            viewModel.setPlayState(CommentPlayState.Playing)
                        } else {
                            viewModel.resetOnward()
                        }
                    }
                }
                viewModel.setProgress(playProgress, duration)
            }
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                // Outside the preload state the seek to 0 waits 300 ms; in the preload state it
                // runs at once. Either way loaded becomes true, so later seeks run immediately.
                if (!prepared) {
                    DelayedTasks.runDelayed(300L) {
                        workAroundSlowPreLoad()
                    }
                } else {
                    vodPlayer?.seek(0)
                }
                loaded = true
            }
        }
    }

    private fun workAroundSlowPreLoad() {
        vodPlayer?.seek(0)
    }

    /**
     * Always reports the action with 4 retries. The raw Lottie file is used as-is for a coin count
     * of 3 or a like count of 1, and other counts go through loadRewardAnimJson. Types other than
     * 0 and 1 post the report only.
     */
    private fun playRewardAnimation(remarkId: Int, actionId: Int, type: Int, count: Int) {
        postShowRemarkAction(remarkId, actionId, 4)
        when (type) {
            0 -> {
                rewardAnimView.setImageAssetsFolder("lottie/comment_coin_up_anim/images")
                if (count == 3) {
                    rewardAnimView.setAnimation(R.raw.comment_coin_up_anim)
                } else {
                    val animStr = loadRewardAnimJson(count, R.raw.comment_coin_up_anim, 0)
                    rewardAnimView.setAnimationFromJson(animStr, null)
                }
                rewardAnimView.visibility = View.VISIBLE
                rewardAnimView.playAnimation()
                animationHandle = AnimationIds.obtain()
                // Old listeners are removed first so that only this play's end listener runs.
                rewardAnimView.removeAllAnimatorListeners()
                rewardAnimView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    // When the Lottie animation ends, it releases the handle, resets the total and
                    // pulses the coin layout. The pulse's scale-down end then moves pendingActions
                    // on.
                    override fun onAnimationEnd(animation: Animator?) {
                        if (animationHandle != 0) {
                            AnimationHandles.release(animationHandle)
                        }
                        rewardCoinCount = 0
                        animationHandle = 0
                        showTopRewardCoinOrLikeAnim(commentRewardCoinLayout, false)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            }

            1 -> {
                rewardAnimView.setImageAssetsFolder("lottie/comment_like_up_anim/images")
                if (count == 1) {
                    rewardAnimView.setAnimation(R.raw.comment_like_up_anim)
                } else {
                    val animStr = loadRewardAnimJson(count, R.raw.comment_like_up_anim, 1)
                    rewardAnimView.setAnimationFromJson(animStr, null)
                }
                rewardAnimView.visibility = View.VISIBLE
                rewardAnimView.playAnimation()
                animationHandle = AnimationIds.obtain()
                // Same reset of listeners as for coins, so an earlier coin listener cannot fire
                // for a like.
                rewardAnimView.removeAllAnimatorListeners()
                rewardAnimView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        if (animationHandle != 0) {
                            AnimationHandles.release(animationHandle)
                        }
                        rewardAppreciateCount = 0
                        animationHandle = 0
                        showTopRewardCoinOrLikeAnim(commentRewardAppreciateLayout, false)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            }
        }
    }

    /**
     * Makes both views visible and grows a circle from half of audioLayout's right and bottom
     * coordinates, radius 0 to the root's width, over 700 ms with acceleration. Before Lollipop
     * the compat reveal runs on videoViewContainer instead of videoView.
     */
    private fun revealVideoView() {
        videoView.visibility = View.VISIBLE
        audioLayout.visibility = View.VISIBLE
        val right = audioLayout.right
        val bottom = audioLayout.bottom
        val revealAnim = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP) {
            ViewAnimationUtils.createCircularReveal(videoView,
                    right / 2,
                    bottom / 2,
                    0f,
                    rootContainer.width.toFloat())
        } else {
            CircularRevealCompat.createCircularReveal(videoViewContainer,
                    right / 2.toFloat(),
                    bottom / 2.toFloat(),
                    0f,
                    rootContainer.width.toFloat())
        }

        revealAnim.duration = 700
        revealAnim.interpolator = AccelerateInterpolator()
        revealAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The loading view is hidden only once the reveal has finished.
                loadingView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        // A second listener, for the control container, is added next to the one above.
        revealAnim.addListener(ControlContainerAnimListener(this))
        revealAnim.start()
    }

    internal fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    internal fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    /**
     * Sets the view model state as well as the flag, so the icon subscription shows the play
     * image.
     */
    internal fun pausePlayback() {
        vodPlayer?.pause()
        paused = true
        viewModel.setPlayState(CommentPlayState.Paused)
    }

    /**
     * Also turns dragging of the progress bar back on.
     */
    internal fun resumePlayback() {
        vodPlayer?.resume()
        paused = false
        viewModel.setPlayState(CommentPlayState.Playing)
        setProgressTouchEnabled(true)
    }

    /**
     * Before the first PLAY_EVT_VOD_PLAY_PREPARED event sets loaded, the seek is only stored and runs on the next
     * progress of 0. After Complete, it is applied now and also stored, so it repeats once the
     * reset to 0 arrives.
     */
    internal fun onSeekProgress(seekToMs: Float) {
        // Any seek restarts the 3 s auto-hide timer.
        scheduleHideControls()
        // withState returns the block's value, here the current play state.
        val playState = withState(viewModel) { it.playState }
        if (loaded) {
            seekTo(seekToMs)
            if (playState == CommentPlayState.Complete) {
                pendingSeekTask = Runnable { seekTo(seekToMs) }
            }
        } else {
            pendingSeekTask = Runnable { seekTo(seekToMs) }
        }
    }

    /**
     * Hiding removes the pending hide task; showing starts a new 3 s timer.
     */
    internal fun toggleControls() {
        if (controlsLocked) {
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

    /**
     * Fills the header with the mission image (14 dp rounded corners), title, date, weekday and
     * stars. Child 0 of the reward container is taken as the like layout and child 1 as the coin
     * layout.
     */
    internal fun bindRemarkView() {
        starsView.setStarDrawableResource(R.drawable.exhibit_cursor_star)
        showRemark?.liveShowRemark?.let { video ->
            Glide.with(this).load(video.missionImageUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dp2px(14.toFloat())))).into(commentImage)
            commentTitle.text = video.missionName
            commentDate.text = DATE_FORMAT.format(video.missionExpectedTime)
            commentWeek.text = DateUtils.getWeekdayName(video.missionExpectedTime)
            starsView.setStarLevel(video.reportStarCount)
            commentRewardAppreciateLayout = commentRewardContainer.getChildAt(0) as LinearLayout
            commentRewardCoinLayout = commentRewardContainer.getChildAt(1) as LinearLayout

            video.liveShowRemarkActionList?.let { actions ->
                if (actions.size > 0 && actions[0].type == 1) {
                    commentRewardContainer.removeAllViews()
                    val coinLayoutParams = commentRewardCoinLayout.layoutParams as LinearLayout.LayoutParams
                    coinLayoutParams.setMargins(DensityUtils.dp2px(20.toFloat()), DensityUtils.dp2px(24.toFloat()),
                            DensityUtils.dp2px(0.toFloat()), DensityUtils.dp2px(24.toFloat()))
                    val appreciateLayoutParams = commentRewardAppreciateLayout.layoutParams as LinearLayout.LayoutParams
                    appreciateLayoutParams.setMargins(DensityUtils.dp2px(20.toFloat()), DensityUtils.dp2px(24.toFloat()),
                            DensityUtils.dp2px(24.toFloat()), DensityUtils.dp2px(24.toFloat()))
                    commentRewardContainer.addView(commentRewardCoinLayout, coinLayoutParams)
                    commentRewardContainer.addView(commentRewardAppreciateLayout, appreciateLayoutParams)
                }
            }
        }
    }

    internal fun onPlayButtonClick() {
        // isSeeking returns seeking, so clicks are ignored during a seek.
        if (!isSeeking()) {
            scheduleHideControls()
            // While the audio layout is visible, the button controls audio; otherwise it toggles
            // the video by the view model's state.
            if (audioLayout.visibility == View.VISIBLE) {
                if (!audioStarted) {
                    showRemark?.liveShowRemark?.audioUrl?.let {
                        if (checkNetworkAllowsPlay()) {
                            playAudio(it)
                        }
                    }
                    return
                }
                if (audioPlayHelper.isPlaying) {
                    pauseAudio()
                    updatePlayIcon(false)
                    // Recorded only on a user pause; a pause at completion does not set it.
                    audioPaused = true
                } else {
                    // Resuming needs the network check; pausing does not.
                    if (checkNetworkAllowsPlay()) {
                        resumeAudio()
                        updatePlayIcon(true)
                    }
                }
                return
            } else {
                if (videoView.visibility == View.VISIBLE) {
                    // A video that failed to preload ignores the button.
                    if (videoReady) {
                        withState(viewModel) { state ->
                            if (state.playState == CommentPlayState.Playing) {
                                pausePlayback()
                            } else {
                                resumePlayback()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called while the bar is dragged. It cancels running reward animations and shows the time
     * under the thumb. In the second segment it adds firstMax: with firstMax 60000 and progress
     * 5000, the label reads 01:05.
     */
    internal fun onProgressChange(progress: Int) {
        progressView.removeCallbacks(hideControlsTask)
        val max = progressView.max
        if (firstSegmentEnabled) {
            cancelAnimations()
            updateTimeLabels(progress, max)
        } else if (secondSegmentEnabled) {
            cancelAnimations()
            updateTimeLabels(progressView.firstMax + progress, max)
        }
    }

    /**
     * After a seek in the audio layout, the totals are rebuilt from scratch from every action at
     * or before progress, and each of those is reported. For example, a like of 2 at 1000 and a
     * coin of 3 at 4000 with progress 5000 give 2 and 3. Actions with a negative time never count.
     */
    internal fun onAudioProgress(progress: Int) {
        scheduleHideControls()
        if (audioLayout.visibility == View.VISIBLE) {
            val actionList = showRemark?.liveShowRemark?.liveShowRemarkActionList
            actionList?.let { actions ->
                rewardAppreciateCount = 0
                rewardCoinCount = 0
                for (action in actions) {
                    if (action.expectedAudioTime >= 0 && progress >= action.expectedAudioTime) {
                        if (action.type == 1) {
                            rewardAppreciateCount += action.count
                        } else if (action.type == 0) {
                            rewardCoinCount += action.count
                        }
                        postShowRemarkAction(action.remarkId, action.id, 4)
                    }
                    if (rewardAppreciateCount == 0) {
                        commentRewardAppreciateLayout.visibility = View.GONE
                    } else {
                        commentRewardAppreciateLayout.visibility = View.VISIBLE
                        commentRewardAppreciateNum.text = rewardAppreciateCount.toString()
                    }
                    if (rewardCoinCount == 0) {
                        commentRewardCoinLayout.visibility = View.GONE
                    } else {
                        commentRewardCoinLayout.visibility = View.VISIBLE
                        commentRewardCoinNum.text = rewardCoinCount.toString()
                    }
                }
            }
            // Moves the ticker's window to the seek position, so actions before it are not
            // animated again.
            lastProgress = progress
        } else {
            // In the video layout both reward layouts are hidden, and every action in the list is
            // reported.
            if (videoView.visibility == View.VISIBLE) {
                commentRewardAppreciateLayout.visibility = View.GONE
                commentRewardCoinLayout.visibility = View.GONE
                val actionList = showRemark?.liveShowRemark?.liveShowRemarkActionList
                actionList?.forEach { action ->
                    postShowRemarkAction(action.remarkId, action.id, 4)
                }
            }
        }
    }

    /**
     * Puts the screen back at the start of the audio, with the bar, labels and reward totals at
     * zero and the helper paused.
     */
    internal fun resetToAudio() {
        audioLayout.visibility = View.VISIBLE
        videoView.visibility = View.GONE
        audioPlayHelper.seekTo(0)
        progressView.updateProgress(0)
        updateTimeLabels(0, progressView.max)
        audioPlayHelper.onPause()
        rewardAppreciateCount = 0
        rewardCoinCount = 0
        onPlayComplete?.invoke()
    }

    internal fun finishActivity() {
        activity?.finish()
    }

    /**
     * Progress 0 means a restart or the first report, so a stored seek is posted and cleared.
     * Video progress is drawn after the audio segment by adding firstMax.
     */
    internal fun onProgressUpdate(progress: Int) {
        if (progress == 0) {
            if (pendingSeekTask != null) {
                handler.post(pendingSeekTask!!)
                pendingSeekTask = null
            }
            return
        }
        if (paused) {
            return
        }
        if (videoView.visibility == View.VISIBLE) {
            progressView.updateProgress(progressView.firstMax + progress)
            updateTimeLabels(progressView.firstMax + progress, progressView.max)
        }
    }

    /**
     * Pulses the layout: scale 1.0 to 1.2 in 100 ms together with an optional fade, then back to
     * 1.0 in 150 ms, about 250 ms in all. The sets are stored for cancelAnimations.
     */
    private fun showTopRewardCoinOrLikeAnim(view: LinearLayout, startShowAnim: Boolean) {
        val firstScaleUpXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f)
        firstScaleUpXAnimator.duration = 100
        val firstScaleUpYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f)
        firstScaleUpYAnimator.duration = 100
        var alphaObjectAnimator: ObjectAnimator? = null
        if (startShowAnim) {
            alphaObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.2f)
            alphaObjectAnimator.duration = 200
        }
        scaleUpAnimatorSet = AnimatorSet()
        if (alphaObjectAnimator != null) {
            scaleUpAnimatorSet!!.playTogether(firstScaleUpXAnimator, firstScaleUpYAnimator, alphaObjectAnimator)
        } else {
            scaleUpAnimatorSet!!.playTogether(firstScaleUpXAnimator, firstScaleUpYAnimator)
        }
        val firstScaleDownXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
        val firstScaleDownYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
        scaleDownAnimatorSet = AnimatorSet()
        scaleDownAnimatorSet!!.duration = 150
        scaleDownAnimatorSet!!.playTogether(firstScaleDownXAnimator, firstScaleDownYAnimator)
        // When the pulse ends, the finished head of pendingActions is removed and the next action,
        // if any, starts its Lottie animation. This keeps the queue playing one action at a time.
        AnimatorExtensions.addListener(scaleDownAnimatorSet!!, onEnd = {
            if (pendingActions.isNotEmpty()) {
                pendingActions.removeAt(0)
            }
            if (pendingActions.isNotEmpty()) {
                playRewardAnimation(pendingActions.first().remarkId, pendingActions.first().id,
                        pendingActions.first().type, pendingActions.first().count)
            }
        })

        rewardAnimatorSet = AnimatorSet()
        rewardAnimatorSet!!.playSequentially(scaleUpAnimatorSet, scaleDownAnimatorSet)
        rewardAnimatorSet!!.start()
    }

    /**
     * The player's network status reports are ignored.
     */
    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {

    }

    companion object PlayFragmentCompanion {
        /**
         * Intent extra key under which the hosting activity passes the remark JSON.
         */
        private const val INTENT_KEY_REMARK = "exhibit_cursor_remark"
        /**
         * One shared formatter for the comment date. It is used from the main thread in
         * bindRemarkView.
         */
        private val DATE_FORMAT = SimpleDateFormat("M月d日")
    }

}
