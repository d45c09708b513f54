/*
 * Plays back a recorded livecast room as video and keeps its preset questions in step with the
 * playback position. onCreate loads the room, sets the title, then asks LiveResourceHelper for the
 * quiz; once the quiz arrives, onQuizLoaded binds the questions and starts the video. Play-state
 * changes from the view model drive PresetQuestionManager (resume, pause, stop) and post
 * attendance. The seekPending flag links the parts: it is set before playback starts or after the
 * controls are rescheduled, and the next playback-begun event restarts the questions at the
 * current position. When playback completes, the fragment exits to the cover screen.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.mission.viewmodel.PlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoPlayState
import com.vallenix.android.zebramath.storage.AppDatabase
import com.tencent.rtmp.TXVodPlayer
import kotlinx.android.synthetic.main.fragment_live_playback.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundResource
import org.koin.android.ext.android.inject
import com.airbnb.mvrx.args
import androidx.core.view.isVisible

class LivePlaybackFragment : VideoPlayFragment() {
    private val args by args<LivecastArgs>()
    private val missionId get() = args.missionId
    /**
     * Until the room is loaded this falls back to the argument value, and afterwards it uses the
     * loaded room's id.
     */
    private val roomId get() = room?.id ?: args.roomId
    private var room: Room? = null
    /**
     * Means the questions must restart from wherever playback now is; onPlayEvent clears it once
     * it has done so.
     */
    private var seekPending = false
    private var attended: Boolean = false
    private var recording: Boolean = false
    /**
     * Created on first use in onCreate; the cast assumes the host activity is a BaseActivity.
     */
    private val presetQuestionManager: PresetQuestionManager by lazy {
        PresetQuestionManager(activity as BaseActivity)
    }
    private val liveResourceHelper: LiveResourceHelper by lazy {
        LiveResourceHelper(activity as BaseActivity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_playback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The room is still null here, so this passes the id from the arguments.
        presetQuestionManager.roomId = roomId
        // The manager's start flag is passed straight to the player's mute setting.
        presetQuestionManager.onStartAction = {
            getPlayer()?.setMute(it)
        }
        presetQuestionManager.onEndAction = {
        }
        // The bottom container is hidden while the flag is true and shown while it is false.
        presetQuestionManager.onStateChanged = {
            bottomContainer?.apply {
                val showQuiz = !it
                isVisible = showQuiz
            }
        }

        // Reset happens only on a fresh create, so the presenter's state is kept across
        // recreation.
        if (savedInstanceState == null) {
            presetQuestionManager.quizPresenter.reset()
        }

        // Playing resumes the questions and posts attendance, Paused and Loading pause them, and
        // Complete leaves the screen.
        viewModel.selectSubscribe(VideoPlayState::playState) {
            when (it) {
                PlayState.Playing -> {
                    this.startObservingPlayState()
                    this.callRoomRecordOnce()
                }
                PlayState.Paused -> {
                    stopQuestions()
                }
                PlayState.Complete -> {
                    NoOpStatHandler.onPlaybackComplete()
                    exitLivecast()
                }
                PlayState.Loading -> {
                    presetQuestionManager.pause()
                }
                else -> {}
            }
        }

        launch(Dispatchers.Main) {
            val db by inject<AppDatabase>()
            // The local copy is tried before the network. Any failure leaves the title unset, shows
            // an error message and plays nothing.
            val room = try {
                db.getRoom(roomId) ?: LivecastApi.getRoom(missionId)
            } catch (e: Throwable) {
                Logger.error(this, e)
                showMessage("加载失败")
                return@launch
            }
            // Stored before anything else uses it, so from here on roomId comes from the loaded
            // room.
            this@LivePlaybackFragment.room = room
            viewModel.setTitle(room.title)
            // The listener is set before fetchData is called, so any callback made during the
            // fetch reaches it.
            liveResourceHelper.listener = object : LiveResourceLoader.FetchListener {
                override fun onQuizReady(quiz: Quiz?) {
                    onQuizLoaded(quiz, room)
                }

                override fun onStatus(msg: String) {
                    showMessage(msg)
                }
            }
            liveResourceHelper.fetchData(missionId, room)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The message area is shown here and hidden again 500 ms after playback begins.
        messageScroll.apply {
            visibility = View.VISIBLE
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Each attached child fragment is passed to the quiz presenter.
        presetQuestionManager.quizPresenter.onAttached(childFragment)
    }

    override fun onResume() {
        super.onResume()
        startObservingPlayState()
    }

    override fun onPause() {
        super.onPause()
        stopQuestions()
    }

    /**
     * Resumes only if the view model already reports Playing, so returning to the screen while
     * paused does not start the questions.
     */
    private fun startObservingPlayState() {
        withState(viewModel) {
            if (it.playState == PlayState.Playing) {
                presetQuestionManager.resume()
            }
        }
    }

    private fun stopQuestions() {
        presetQuestionManager.pause()
    }

    /**
     * Pending downloads are cancelled and the questions stopped so neither outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        liveResourceHelper.cancelDownload()
        presetQuestionManager.stop()
    }

    /**
     * Stops the questions and marks them for a restart, which the next playback-begun event
     * performs at the new position.
     */
    override fun scheduleHideControls(delay: Int) {
        super.scheduleHideControls(delay)
        seekPending = true
        presetQuestionManager.stop()
    }

    override fun onPlayEvent(
        player: TXVodPlayer,
        event: Int,
        param: Bundle
    ) {
        super.onPlayEvent(player, event, param)
        when (event) {
            // playback has begun
            2004 -> {
                getPlayer()?.let {
                    if (seekPending) {
                        // seconds to milliseconds
                        presetQuestionManager.start((it.currentPlaybackTime * 1000f).toLong())
                        seekPending = false
                    }
                }
                // Null-safe because the view may be gone by the time the delayed action runs.
                messageScroll?.postDelayed({
                    messageScroll?.visibility = View.GONE
                }, 500L)
            }
        }
    }

    /**
     * The attended flag skips repeat posts once one has succeeded, and recording while one is
     * still being tried. Each failure is retried after a 1 s delay until a post succeeds.
     */
    private fun callRoomRecordOnce() = launch(Dispatchers.Main) {
        if (attended || recording) {
            return@launch
        }
        recording = true
        // The loop ends only after a post succeeds, waiting 1 s between failed tries.
        while (true) {
            val success = try {
                LivecastApi.postRoomAttended(missionId, roomId)
                attended = true
                true
            } catch (e: Throwable) {
                Logger.error(this, e)
                delay(1000L)
                false
            }
            Logger.warn(this, success.toString())
            if (success) {
                break
            }
        }
    }

    /**
     * The mission id is posted on the event bus before the cover screen opens and this activity
     * finishes.
     */
    private fun exitLivecast() {
        IntEventBus.post(missionId)
        context?.run {
            LiveCoverNavigator.startLiveCover(this, missionId, roomId)
        }
        activity?.finish()
    }

    private fun onQuizLoaded(quiz: Quiz?, room: Room) {
        // Does nothing once the context delegate reports it is invalid, so late quiz callbacks are
        // dropped.
        if (mContextDelegate.isInvalid) {
            return
        }
        // On each dismiss signal, shows a toast when the network is ready for playback but is not
        // wifi.
        DismissSignal.instance.observeChanges(this) {
            if (NetworkUtils.checkNetworkStateForPlayReadyWithToast() && !NetworkUtils.isWifiConnected()) {
                ToastUtils.showBottomToast("正在使用非wifi网络")
            }
        }
        presetQuestionManager.bind(
            missionId,
            quiz, room.questionConfigList
        )
        // Set before playUrl so the first playback-begun event starts the questions at the current
        // position.
        seekPending = true
        playUrl(room.playbackUrl)
    }

    private fun showMessage(msg: String) {
        if (mContextDelegate.isInvalid) {
            return
        }
        // Each call appends a new tip bubble to the container, so messages stack rather than
        // replace each other.
        val view = TextView(requireContext()).apply {
            backgroundResource = R.drawable.live_background_tips
            setPadding(
                ViewUtils.dpToPx(
                    9f
                ), ViewUtils.dpToPx(2f), ViewUtils.dpToPx(9f),
                ViewUtils.dpToPx(2f)
            )
            textSize = 15f
            // The text colour is set only when a context and its resources are available.
            context?.resources?.getColor(R.color.mi_text_5_50)?.let {
                setTextColor(it)
            }
            text = msg
        }
        messageContainer.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = ViewUtils.dpToPx(4f)
        })
    }

}
