/*
 * Plays a live class video stream and reacts to a room state held in an MvRx view model. onCreate
 * subscribes to slices of that state (socket connection, room, room closing, socket close code,
 * messages, user count, quality) and wires the view listeners. A LiveTicker calls onTick while the
 * screen is resumed: it hides the controls and retries startPlay while the room status is 2 and
 * nothing plays. The LivePlayer reports back through the LivePlayerListener callbacks, which swap
 * the pre-live image, progress view and error image and schedule retries after a disconnect or
 * error. The flags isPlaying, isPaused, isMessageShown and isLiveEnded are shared by all these
 * paths, so a change to one path must keep the others' guards in step.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerViewModel
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.progress.ui.ProgressView
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference
import unnamed.DialogHelper
import unnamed.DismissSignal
import unnamed.ToastUtils
import unnamed.LiveCourseEvents
import unnamed.LivePlayer
import unnamed.LivePlayerListener
import unnamed.LiveResourceHelper
import unnamed.LiveRouter
import unnamed.LiveTicker
import unnamed.Logger3
import unnamed.NetworkStore
import unnamed.RankingFragment
import unnamed.ReportFragment
import unnamed.TxLivePlayer
import kotlinx.coroutines.Dispatchers
import unnamed.observeEvent
import unnamed.onAnimationEnd
import unnamed.MainThreadPoster.postToMainDelayed

class LivePlayerActivity : BaseActivity(), LivePlayerListener, MvRxView {
    companion object {}

    lateinit var liveResourceHelper: LiveResourceHelper
    lateinit var liveRoomManager: LiveRoomManager
    private var liveTicker: LiveTicker? = null
    /**
     * Counts ticks since the controls were last shown. toggleControls resets it to 0, and the
     * third tick after that hides the control container.
     */
    private var tickCount = 0
    /**
     * Becomes true on the first event 2004. From then on postMessage drops every message, and
     * startLoadingAnimation only shows the progress view once it is set.
     */
    private var isMessageShown: Boolean = false
    /**
     * Flipped on every event 2002, so only the odd-numbered 2002 events post the entry messages.
     */
    private var isClassEntered: Boolean = false
    private var isPreLiveShown: Boolean = false
    /**
     * Guards onRoomClosed so the rank page opens at most once for this activity instance.
     */
    private var isLiveEnded: Boolean = false
    /**
     * Plays the pre-live music. It is null while nothing plays, so the start and pause calls in
     * onResume and onPause do nothing then.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Last value from onTimeChanged. While it is still 0, showPlayError stays quiet near the room
     * start.
     */
    private var serverTime: Long = 0
    private var livePlayer: LivePlayer? = null
    /**
     * Set true by startPlay before start() runs and cleared by resetPlayback. startPlay, onTick,
     * showPreLive and startPreLiveMusic all read it to avoid starting twice.
     */
    private var isPlaying: Boolean = false
    private var isPaused: Boolean = false
    /**
     * Kept so onDestroy can unregister this same listener with LISTEN_NONE.
     */
    private var phoneStateListener: PhoneStateListener? = null
    private val viewModel: LivePlayerViewModel by viewModel()

    /**
     * Read lazily from the intent extra under MvRx.KEY_ARG. It supplies the course id (missionId)
     * and the fallback room id.
     */
    private val args: LivecastArgs by lazy { intent.getParcelableExtra<LivecastArgs>(MvRx.KEY_ARG) }

    var autoPlayEnabled = true

    /** False while a quiz question covers the screen (set by the room manager). */
    var isActive = true

    private fun getCourseId(): Int = args.missionId

    /**
     * Prefers the room id in the view model state and falls back to args.roomId when the state's
     * value is null.
     */
    val roomId: Int
        get() = withState(viewModel) { it.roomId } ?: args.roomId

    /**
     * The ticker and helpers are built before the subscriptions that may use them. LiveRoomManager
     * receives true only on a first launch, not when the activity is recreated from saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        liveTicker = LiveTicker()
        liveTicker?.callback = ::onTick
        liveResourceHelper = LiveResourceHelper(this)
        liveRoomManager = LiveRoomManager(this, savedInstanceState == null)

        viewModel.selectSubscribe(LivePlayerState::socketConnected) { connected ->
            if (connected) {
                onWebSocketConnected()
            }
        }
        // Fires on every change of room or roomClosing while a room exists, isn't closing and
        // nothing plays. showPreLive returns early if the image is already visible, so repeated
        // emissions don't restart the music.
        viewModel.selectSubscribe(LivePlayerState::room, LivePlayerState::roomClosing) { room, closing ->
            if (room != null && !closing && !isPlaying) {
                showPreLive()
            }
        }
        viewModel.selectSubscribe(LivePlayerState::roomClosed) { closed ->
            if (closed) {
                onRoomClosed()
            }
        }
        // A code of 0 is treated as no close.
        viewModel.selectSubscribe(LivePlayerState::socketCloseCode) { code ->
            if (code != 0) {
                onWebSocketClose(code)
            }
        }
        // Scrolls to the newest message. The subscription below passes the same list to
        // MessageListRenderer.
        viewModel.selectSubscribe(LivePlayerState::messages) { messages ->
            if (messages.isNotEmpty()) {
                findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(messages.size - 1)
            }
        }
        viewModel.selectSubscribe(LivePlayerState::messages, false, MessageListRenderer(this))
        viewModel.selectSubscribe(LivePlayerState::userCount, LivePlayerState::liveState, false, UserCountTextBinder(this))
        viewModel.selectSubscribe(LivePlayerState::quality) { quality ->
            findViewById<TextView>(R.id.qualityText).text = quality.toString()
        }
        viewModel.selectSubscribe(LivePlayerState::qualityMenuVisible) { visible ->
            findViewById<FrameLayout>(R.id.qualityContainer).visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Clears the background of the ProgressView's image child.
        findViewById<ProgressView>(R.id.progressView).run { find<View>(R.id.image).backgroundResource = 0 }
        findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView).run { setItemSpacingDp(4) }
        (findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView).run { layoutManager } as? LinearLayoutManager)?.run { stackFromEnd = true }

        findViewById<ImageView>(R.id.backImage).setOnClickListener { onBackPressed() }
        //直播场景添加电话状态监听，通话时静音，挂断后打开。
        if (livePlayer == null) {
            livePlayer = TxLivePlayer(this)
        }
        // PhoneCallListener holds the player through a WeakReference, so the registered listener
        // does not keep the player reachable.
        livePlayer?.let {
            phoneStateListener = PhoneCallListener(it)
            (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
        findViewById<TXCloudVideoView>(R.id.videoView).run { disableLog(true) }
        findViewById<TXCloudVideoView>(R.id.videoView).setOnClickListener { toggleControls() }
        // Only ACTION_DOWN toggles the controls. Returning false leaves the event to the recycler,
        // so scrolling still works.
        findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                toggleControls()
            }
            false
        }
        findViewById<TextView>(R.id.qualityText).setOnClickListener { viewModel.setQualityMenuVisible(true) }
        findViewById<FrameLayout>(R.id.qualityContainer).setOnClickListener { viewModel.setQualityMenuVisible(false) }
        findViewById<TextView>(R.id.qualityHDText).setOnClickListener { viewModel.switchQuality(true) }
        findViewById<TextView>(R.id.qualityLDText).setOnClickListener { viewModel.switchQuality(false) }
        isPlaying = false
        // Keeps the message list's top padding equal to the control container's height, so the
        // first messages sit below the controls. The comparison skips setPadding when nothing
        // changed.
        findViewById<FrameLayout>(R.id.controlContainer).addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val messages = findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView)
            if (messages.paddingTop != view.height) {
                messages.setPadding(messages.paddingLeft, view.height, messages.paddingRight, messages.paddingBottom)
            }
        }
    }

    /**
     * Status 2 is the same status onTick retries playback on. In that state the user must confirm
     * leaving, and a negative answer drops the back press. Otherwise playback stops, the course
     * event is posted and the activity goes back.
     */
    override fun onBackPressed() {
        val room = withState(viewModel) { it.room }
        launch(Dispatchers.Unconfined) {
            if (room != null && room.status == 2) {
                if (!DialogHelper.showAlertDialog(this@LivePlayerActivity, "温馨提示", "直播课程未结束，确定离开？")) {
                    return@launch
                }
            }
            resetPlayback()
            stopCourseService()
            super.onBackPressed()
        }
    }

    /**
     * Runs stop, reset and release in that order, then nulls the field. The result is that
     * startPreLiveMusic may create a new player and onResume and onPause skip it. It also runs
     * when the music completes.
     */
    private fun releaseMediaPlayer() {
        mediaPlayer?.let {
            it.stop()
            it.reset()
            it.release()
        }
        mediaPlayer = null
    }

    /**
     * Stays quiet while no server time has arrived and the room started less than 30_000 ago. For
     * example, startTime 100_000 with now 120_000 gives 20_000, so no error image is shown. When
     * the room is closing, the error image is also skipped.
     */
    private fun showPlayError() {
        withState(viewModel) { state ->
            state.room?.let { room ->
                val now = NetworkStore.getInstance().serverTime
                if (serverTime == 0L && now - room.startTime < 30_000L) {
                    return@withState
                }
            }
            if (!state.roomClosing) {
                findViewById<ImageView>(R.id.preLiveImage).run {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.preLiveImage).setImageResource(R.drawable.zm_live_signl_error)
            }
        }
    }

    /**
     * Posts the course id to LiveCourseEvents. This is called on back, on live end and on close
     * code 3202.
     */
    private fun stopCourseService() {
        LiveCourseEvents.post(getCourseId())
    }

    /**
     * Besides releasing the players, this unregisters the phone listener, cancels resource
     * downloads and marks the live helper stopped before closing its socket.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseMediaPlayer()
        livePlayer?.stop()
        livePlayer = null

        findViewById<TXCloudVideoView>(R.id.videoView).onDestroy()
        Logger3.debug(this, "vrender onDestroy")
        (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        liveResourceHelper.cancelDownload()
        liveRoomManager.liveHelper?.let {
            it.stopped = true
            it.socket.close(1000, null)// 1000 表示正常关闭
        }
    }

    /**
     * Stopping the ticker here means no playback retries or control hiding happen while paused.
     */
    override fun onPause() {
        super.onPause()
        liveTicker?.stop()
        mediaPlayer?.pause()
        livePlayer?.pause()
        findViewById<TXCloudVideoView>(R.id.videoView).onPause()
    }

    /**
     * Creates the ticker's handler on first resume, then stops and restarts the ticker by sending
     * message 1. The video resumes only when it was playing and isn't paused.
     */
    override fun onResume() {
        super.onResume()
        liveTicker?.let {
            if (it.handler == null) {
                it.handler = Handler(LiveTicker.TickCallback(it))
            }
            liveTicker?.stop()
            liveTicker?.running = true
            liveTicker?.handler?.sendEmptyMessage(1)
        }
        mediaPlayer?.start()
        if (isPlaying && !isPaused) {
            livePlayer?.resume()
            findViewById<TXCloudVideoView>(R.id.videoView).onResume()
        }
    }

    override fun getLayoutId(): Int = 2131558635

    // The screen draws from its state subscriptions in onCreate.
    override fun invalidate() {}

    fun initStatusBar() {}

    override fun getSimpleClassName(): String = "LiveClassPage"

    /**
     * Every attached fragment is reported to the control bar. ReportFragment and RankingFragment
     * also get the room manager's callbacks, and the manager keeps a reference to each.
     */
    override fun onAttachFragment(childFragment: Fragment?, args: Bundle?) {
        super.onAttachFragment(childFragment, args)
        childFragment?.let { fragment ->
            liveRoomManager.let { manager ->
                manager.controlBarFragment?.onFragmentChanged(fragment)
                when (fragment) {
                    is ReportFragment -> {
                        fragment.provider = manager.reportCallback
                        manager.reportFragment = fragment
                    }
                    is RankingFragment -> {
                        fragment.listener = manager.rankingListener
                        manager.rankingFragment = fragment
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Once the first 2004 event has set isMessageShown, all later messages are dropped.
     */
    private fun postMessage(message: String) {
        if (isMessageShown) {
            return
        }
        viewModel.addMessage(message)
    }

    /**
     * Returns without effect when there is no player or video URL, when the delegate is invalid,
     * or when playback is already running. The listener is only attached after prepare succeeds.
     */
    private fun startPlay() {
        val player = livePlayer ?: return
        val videoUrl = withState(viewModel) { it.getVideoUrl() } ?: return
        if (delegate.isInvalid || isPlaying) {
            return
        }

        if (player.prepare(findViewById<TXCloudVideoView>(R.id.videoView), videoUrl)) {
            findViewById<FrameLayout>(R.id.containerView)?.run {
                backgroundColorResource = 2131099709
            }
            player.setListener(this@LivePlayerActivity)
            // UNDISPATCHED on Main runs the block at once up to its first suspension. So isPlaying
            // is true before startPlay returns, which stops a tick from starting a second play
            // meanwhile.
            launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
                isPreLiveShown = true
                isPlaying = true
                val success = player.start()
                if (success) {
                    startLoadingAnimation()
                } else {
                    showPlayError()
                }
                // isPlaying is held true while start() runs and stays true only if it succeeds. A
                // failed start sets it false, so the next tick calls startPlay again.
                isPlaying = success
            }
        }
    }

    /**
     * Clearing isPlaying here is what lets the retries in onDisconnect, onError and onTick reach
     * the player again.
     */
    private fun resetPlayback() {
        hideProgress()
        livePlayer?.stop()
        isPaused = false
        isPlaying = false
    }

    /**
     * The progress view only appears after isMessageShown is set. Its text depends on whether the
     * room is closing.
     */
    private fun startLoadingAnimation() {
        if (isMessageShown) {
            withState(viewModel) { state ->
                findViewById<ProgressView>(R.id.progressView).run { setMessage(if (state.roomClosing) "加载中" else "视频加载中") }
                findViewById<ProgressView>(R.id.progressView).visibility = View.VISIBLE
            }
        }
    }

    private fun hideProgress() {
        findViewById<ProgressView>(R.id.progressView).run { visibility = View.GONE }
    }

    /**
     * Fades the pre-live image to transparent and hides it when the animation ends. showPreLive
     * resets alpha to 1 before showing it again.
     */
    private fun hidePreLive() {
        findViewById<ImageView>(R.id.preLiveImage).animate().alpha(0f).onAnimationEnd {
            findViewById<ImageView>(R.id.preLiveImage).visibility = View.GONE
        }
    }

    /**
     * Launches callRoomRecord on the main dispatcher with the course id and the current roomId. It
     * is called from onPlayBegin.
     */
    private fun callRoomRecordOnce() {
        launch(Dispatchers.Main) {
            viewModel.callRoomRecord(getCourseId(), roomId)
        }
    }

    /**
     * Stops the pre-live music and hides the image and progress view once frames play. The quality
     * toast shows once per switch, because resetQualityChanged clears the flag.
     */
    override fun onPlayBegin() {
        hidePreLive()
        findViewById<TextView>(R.id.qualityText).visibility = View.VISIBLE
        releaseMediaPlayer()
        hideProgress()
        callRoomRecordOnce()
        withState(viewModel) { state ->
            if (state.qualityChanged) {
                ToastUtils.showTopToast("已切换至" + state.quality + "模式")
                viewModel.resetQualityChanged()
            }
        }
        if (isPreLiveShown) {
            isPreLiveShown = false
        }
    }

    /**
     * Stops playback, posts the course event and closes the screen.
     */
    override fun onLiveEnded() {
        resetPlayback()
        isPlaying = false
        isPaused = false
        stopCourseService()
        finish()
    }

    override fun onConnecting() {
        startLoadingAnimation()
    }

    override fun onConnected() {
        hideProgress()
    }

    override fun onTimeChanged(time: Long) {
        serverTime = time
        // Once the live has started, liveElapsed follows the manager's serverTime rather than the
        // time passed in.
        liveRoomManager.let { manager ->
            if (manager.liveStarted) {
                manager.liveElapsed = manager.serverTime
            } else if (manager.startTime != 0L) {
                // Before the live starts, only the first update (liveElapsed still 0) pushes the
                // preset questions. The offset is from startTime: startTime 1_000 with time 5_000
                // gives 4_000. Updates that come before the manager has its room (startTime still
                // 0, the quiz not yet loaded) are skipped, so the push waits for the room.
                val unset = manager.liveElapsed == 0L
                manager.liveElapsed = time
                if (unset) {
                    val elapsed = manager.liveElapsed - manager.startTime
                    Logger3.debug(manager, "pushPresetQuestionsInQueue " + manager.liveElapsed + " - " + manager.startTime + ": " + elapsed)
                    manager.filterPresetQuestionsInQueue(elapsed)
                }
            }

            // Releases at most one due element per update. The stat queue goes first, and a preset
            // element is only released when the stat head isn't due yet.
            if (!manager.statQueue.isEmpty() && manager.statQueue.getFirst().time <= manager.liveElapsed) {
                val element = manager.statQueue.popFirst()
                Logger3.debug(manager, element::class.simpleName + " @ " + manager.liveElapsed)
                element.release()
            } else if (!manager.presetQueue.isEmpty() && manager.presetQueue.getFirst().time <= manager.liveElapsed) {
                val element = manager.presetQueue.popFirst()
                Logger3.debug(manager, element::class.simpleName + " @ " + manager.liveElapsed)
                element.release()
            }
        }
    }

    /**
     * Shows the error, clears isPlaying and retries after 1000. startPlay's own guards still apply
     * when the retry runs.
     */
    override fun onDisconnect() {
        showPlayError()
        resetPlayback()
        postToMainDelayed(1000L) { startPlay() }
    }

    /**
     * Same as onDisconnect, but retries after 2000.
     */
    override fun onError() {
        showPlayError()
        resetPlayback()
        postToMainDelayed(2000L) { startPlay() }
    }

    /**
     * Events 2001 and 2004 post status messages, and event 2002 posts them only on its
     * odd-numbered occurrences. Any other event is only logged.
     */
    override fun onPlayEvent(event: Int, data: String?) {
        Logger3.debug(this, "receive event: $event, $data")
        when (event) {
            2001 -> {
                postMessage("视频服务连接成功")
                postMessage("进入教室...")
            }
            2002 -> {
                isClassEntered = !isClassEntered
                if (isClassEntered) {
                    postMessage("进入教室成功")
                    postMessage("尝试播放视频...")
                }
            }
            2004 -> {
                postMessage("视频播放开始")
            }
        }

        // The first 2004 event locks postMessage and hides the message list 500 later.
        if (event == 2004 && !isMessageShown) {
            isMessageShown = true
            findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView).postDelayed({
                findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView).visibility = View.GONE
            }, 500)
        }
    }

    /**
     * Controls hide on the third tick after toggleControls reset the count. Every tick retries
     * startPlay while the room status is 2 and nothing plays.
     */
    private fun onTick() {
        tickCount += 1
        if (tickCount == 3) {
            findViewById<FrameLayout>(R.id.controlContainer)?.run {
                visibility = View.GONE
            }
        }
        withState(viewModel) { state ->
            // retry while the room is live but the video is not playing
            if (state.room?.status == 2 && !isPlaying) {
                startPlay()
            }
        }
    }

    /**
     * Returns early while the room is closing or the image is already visible, so the music starts
     * at most once per showing.
     */
    private fun showPreLive() {
        withState(viewModel) { state ->
            if (state.roomClosing || findViewById<ImageView>(R.id.preLiveImage).visibility == View.VISIBLE) {
                return@withState
            }
            findViewById<ImageView>(R.id.preLiveImage).alpha = 1f
            findViewById<ImageView>(R.id.preLiveImage).visibility = View.VISIBLE
            startPreLiveMusic()
        }
    }

    /**
     * At most one MediaPlayer exists at a time, and none while the video plays. If
     * MediaPlayer.create returns null, the field stays null. The completion listener releases the
     * player when the track ends.
     */
    private fun startPreLiveMusic() {
        withState(viewModel) { state ->
            if (state.room == null || mediaPlayer != null || isPlaying) {
                return@withState
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.zm_live_preparation)?.apply {
                setOnCompletionListener { releaseMediaPlayer() }
                start()
            }
        }
    }

    /**
     * Finishes the activity when DismissSignal fires for this activity, then tries to start
     * playback right away.
     */
    private fun onWebSocketConnected() {
        postMessage("数据服务连接成功")
        postMessage("连接视频服务...")
        DismissSignal.observeEvent(this) {
            finish()
        }
        startPlay()
    }

    /**
     * The isLiveEnded flag makes this run once. The rank page opens only when a room was loaded.
     */
    private fun onRoomClosed() {
        withState(viewModel) { state ->
            if (isLiveEnded) {
                return@withState
            }
            isLiveEnded = true
            resetPlayback()
            if (state.room != null) {
                openRankPage()
            }
        }
    }

    /**
     * Code 3101 opens the live end page unless the room is closing. Code 3201 shows a toast and
     * finishes after 3000. Code 3202 posts the course event and finishes. Any other code is
     * ignored.
     */
    private fun onWebSocketClose(code: Int) {
        when (code) {
            3101 -> {
                withState(viewModel) { state ->
                    if (!state.roomClosing) {
                        openLiveEndPage()
                    }
                }
            }
            3201 -> {
                ToastUtils.showTopToast("已切换至其它设备上课")
                findViewById<FrameLayout>(R.id.containerView)?.postDelayed({ finish() }, 3000)
            }
            3202 -> {
                stopCourseService()
                finish()
            }
        }
    }

    /**
     * Showing the controls resets tickCount, so they stay for three more ticks before onTick hides
     * them.
     */
    private fun toggleControls() {
        if (findViewById<FrameLayout>(R.id.controlContainer).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.controlContainer).run { visibility = View.GONE }
            return
        }
        findViewById<FrameLayout>(R.id.controlContainer).run { visibility = View.VISIBLE }
        tickCount = 0
    }

    /**
     * Skipped once the activity is destroyed, since a close code can arrive late.
     */
    private fun openLiveEndPage() {
        if (!isDestroyed) {
            LiveRouter.openLiveEnd(this)
        }
    }

    /**
     * Opens LiveRankActivity with the same course id and the current roomId, unless the activity
     * is destroyed.
     */
    private fun openRankPage() {
        if (!isDestroyed) {
            startActivity<LiveRankActivity>(MvRx.KEY_ARG to LivecastArgs(getCourseId(), roomId))
        }
    }

    /**
     * Mutes the player while the phone rings or a call is off-hook, and unmutes it on any other
     * state. Nothing happens once the player has been collected.
     */
    private class PhoneCallListener(player: LivePlayer) : PhoneStateListener() {
        private val weakPlayer = WeakReference(player)
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            weakPlayer.get()?.setMute(state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING)
        }
    }
}
