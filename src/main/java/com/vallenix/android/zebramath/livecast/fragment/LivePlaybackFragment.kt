/*
 * Plays back a recorded livecast room in the inherited video player and keeps a preset-question
 * timeline in step with it. Loading takes a cached room or fetches one, then the resource helper
 * loads the quiz, after which the question manager is set up and the playback URL starts.
 * Play-state changes pause or resume the timeline, the first Playing state posts attendance once,
 * and Complete marks the course finished and leaves. A seek cancels the timeline and sets
 * seekPending, so the next PLAY_BEGIN event moves the manager to the player's actual position.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.mission.fragment.VideoPlayFragment
import com.vallenix.android.zebramath.mission.viewmodel.PlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoPlayState
import com.vallenix.android.zebramath.storage.AppDatabase
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundResource
import org.koin.android.ext.android.inject
import unnamed.DensityUtils
import unnamed.LiveResourceHelper
import unnamed.NetworkMonitor
import unnamed.NetworkUtils
import unnamed.PlaybackTracker
import unnamed.PresetQuestionManager
import unnamed.R
import unnamed.ToastUtils
import unnamed.align
import unnamed.findCachedRoom
import unnamed.fragmentArgs
import unnamed.logd
import unnamed.logw
import unnamed.markCourseFinished
import unnamed.navigateAfterLive
import unnamed.observe
import unnamed.observeChanges

class LivePlaybackFragment : VideoPlayFragment() {
    private val args: LivecastArgs by fragmentArgs()

    /**
     * Null until loadData succeeds; until then getRoomId falls back to the room id from the
     * arguments.
     */
    private var room: Room? = null
    /**
     * Created on first use; the host activity must be a BaseActivity or the cast throws.
     */
    private val presetQuestionManager by lazy {
        PresetQuestionManager(activity as BaseActivity)
    }

    private val liveResourceHelper by lazy {
        LiveResourceHelper(activity as BaseActivity)
    }

    /**
     * attended ends attendance posting for good; recording is set when a posting loop starts and
     * is never cleared, so at most one loop runs.
     */
    private var attended = false
    private var recording = false
    private fun getCourseId() = args.courseId
    private fun getRoomId() = room?.id ?: args.roomId



    override var applyTheme: Boolean = false

    override fun getLayoutId(): Int {
        return 2131558626
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before loadData, so the manager gets the argument room id, not the loaded
        // room's id.
        presetQuestionManager.roomId = getRoomId()

        presetQuestionManager.onMuteChanged = {
            playerOf()?.setMute(it)
        }

        presetQuestionManager.onTimeChanged = {}
        // The bottom container is aligned with the inverse of showForm.
        presetQuestionManager.onVisibilityChanged = { showForm ->
            view?.findViewById<LinearLayout>(R.id.bottomContainer)?.let { align(it, !showForm) }
        }

        // The seek helper is reset only on a fresh start and keeps its state when the fragment is
        // recreated.
        if (savedInstanceState == null) {
            presetQuestionManager.seekHelper.reset()
        }

        initViewModel()
        loadData()
    }


    private fun initViewModel() {
        // Each play state maps to one timeline action: Playing resumes and records attendance,
        // Paused and Loading pause, Complete reports and exits.
        viewModel.selectSubscribe(VideoPlayState::playState) { state ->
            when (state) {
                PlayState.Playing -> {
                    resume()
                    callRoomRecordOnce()
                }
                PlayState.Paused -> stopTimeline()
                PlayState.Complete -> {
                    PlaybackTracker.onComplete()
                    exitLive()
                }
                PlayState.Loading -> presetQuestionManager.pause()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ScrollView>(R.id.messageScroll)
            .setVisibility(View.VISIBLE)
    }

    override fun onChildFragmentAttached(child: Fragment) {
        super.onChildFragmentAttached(child)
        presetQuestionManager.seekHelper.attach(child)
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    override fun onPause() {
        super.onPause()
        stopTimeline()
    }


    /**
     * The timeline restarts only if the view model's current state is Playing, so onResume does
     * not start questions while the video is paused or loading.
     */
    private fun resume() {
        viewModel.observe {
            if (it.playState == PlayState.Playing) {
                presetQuestionManager.resume()
            }
        }
    }

    private fun stopTimeline() {
        presetQuestionManager.pause()
    }


    override fun onDestroy() {
        super.onDestroy()
        liveResourceHelper.release()
        presetQuestionManager.cancel()
    }


    /**
     * Set by a user seek and by onLoadDataSuccess; cleared when the next PLAY_BEGIN applies the
     * player position to the question manager.
     */
    private var seekPending = false
    override fun showControlsAfterSeek(startTime: Int) {
        super.showControlsAfterSeek(startTime)
        seekPending = true
        presetQuestionManager.cancel()
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        super.onPlayEvent(player, event, param)

        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            playerOf()?.let {
                if (seekPending) {
                    // currentPlaybackTime is in seconds and the manager takes milliseconds, so
                    // 12.5 s becomes 12500.
                    val progress = (it.currentPlaybackTime * 1000).toLong()
                    presetQuestionManager.seek(progress)
                    seekPending = false
                }
            }
            // The message area shown in onViewCreated is hidden 500 ms after playback begins; both
            // lookups are null-safe in case the view is gone.
            view?.findViewById<ScrollView>(R.id.messageScroll)
                ?.postDelayed({
                    view?.findViewById<ScrollView>(R.id.messageScroll)
                        ?.setVisibility(View.GONE)
                }, 500)
        }
    }


    /**
     * Retries every second until the post succeeds, with no limit on attempts; the guard makes
     * later Playing events no-ops.
     */
    private fun callRoomRecordOnce() = launch(Dispatchers.Main) {
        if (attended || recording) {
            return@launch
        }
        recording = true
        var success = false
        while (true) {
            try {
                LivecastApi.postRoomAttended(getCourseId(), getRoomId())
                attended = true
                success = true
            } catch (e: Throwable) {
                logw(e)
                delay(1000)
            }

            logd(success.toString())
            if (success) {
                break
            }
        }
    }

    /**
     * The course is marked finished before navigating so the next screen sees it as done;
     * navigation is skipped without a context, but the activity still finishes.
     */
    private fun exitLive() {
        markCourseFinished(getCourseId())
        context?.let { navigateAfterLive(it, getCourseId(), getRoomId()) }
        activity?.finish()
    }


    /**
     * Returns early if the context is already destroyed, since the quiz callback can arrive after
     * teardown.
     */
    private fun onLoadDataSuccess(quiz: Quiz?, room: Room) {
        if (mContextDelegate.isDestroyed()) {
            return
        }

        // Each network status change shows a toast when the connection is up but not on Wi-Fi.
        observeChanges(NetworkMonitor.status, this) {
            if (NetworkUtils.isConnected() && !NetworkUtils.isWifi()) {
                ToastUtils.show("正在使用非wifi网络")
            }
        }

        presetQuestionManager.setup(getCourseId(), quiz, room.questionConfigList)
        // Set before playback so the first PLAY_BEGIN moves the manager to the player's start
        // position.
        seekPending = true

        playUrl(room.playbackUrl)
    }

    /**
     * Adds a text bubble to the message container, again skipped once destroyed; the view must
     * exist or the later view!! throws.
     */
    private fun showMessage(msg: String) {
        if (mContextDelegate.isDestroyed()) {
            return
        }

        val tView = TextView(requireContext()).apply {
            backgroundResource = 2131231697
            // Horizontal padding is 9 dp and vertical padding is 10 / 5 = 2 dp.
            setPadding(DensityUtils.dp2px(9f), DensityUtils.dp2px(10f.div(5)), DensityUtils.dp2px(9f), DensityUtils.dp2px(10f.div(5)))
            setTextSize(15f)
            context?.resources?.let { setTextColor(it.getColor(2131100213)) }
            text = msg
        }
        val lparam =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = DensityUtils.dp2px(4f)
            }

        view!!.findViewById<LinearLayout>(R.id.messageContainer).addView(tView, lparam)
    }


    /**
     * Runs on the main dispatcher and resolves the database through Koin injection inside the
     * coroutine.
     */
    private fun loadData() {
        launch(Dispatchers.Main) {
            val db: AppDatabase by inject()
            val room = try {
                // Prefers the cached room and only fetches by course id when none is cached; any
                // failure ends loading with an error message shown.
                findCachedRoom(db, getRoomId()) ?: LivecastApi.getRoom(getCourseId())
            } catch (e: Throwable) {
                logw(e)
                showMessage("加载失败")
                return@launch
            }

            // The room is stored before the callback is set so that getRoomId and
            // onLoadDataSuccess use the loaded room.
            this@LivePlaybackFragment.room = room
            viewModel.setTitle(room.title)

            liveResourceHelper.setCallback(object : LiveResourceHelper.Callback {
                override fun onQuizLoaded(quiz: Quiz?) {
                    onLoadDataSuccess(quiz, room)
                }

                override fun onMessage(msg: String) {
                    showMessage(msg)
                }
            })
            liveResourceHelper.load(getCourseId(), room)
        }
    }
}
