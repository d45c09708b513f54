/*
 * Shows the detail page of one show: it loads the show by id, renders a header (work or comment
 * style), a like-users header and a list of remarks, and lets the owner record voice remarks by
 * pressing and holding a button. Two playback tracks share one AudioPlayer. The first is the
 * show's audio report, tracked by playState and drawn in the header. The second is a single
 * remark, tracked by playingIndex and the adapter's per-index states. Handlers that start one
 * track stop and reset the other first. Recorded clips are appended as placeholder remarks with id
 * -1 and uploaded, and dialog button clicks come back as broadcasts handled in onBroadcast.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.Show
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.ShowRemarkType
import com.vallenix.android.zebramath.exhibit.ui.DetailCommentHeaderView
import com.vallenix.android.zebramath.exhibit.ui.DetailHeaderView
import com.vallenix.android.zebramath.exhibit.ui.DetailWorkHeaderView
import com.vallenix.android.zebramath.exhibit.ui.ExhibitMissionView
import com.vallenix.android.zebramath.exhibit.ui.LikeUsersView
import com.vallenix.android.zebramath.exhibit.ui.RecordStatusView
import com.vallenix.android.zebramath.exhibit.ui.VoiceCommentView
import com.vallenix.android.zebramath.lesson2.dialog.BaseAlertDialog
import com.vallenix.android.zebramath.lesson2.download.ResourceDownloader
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.record.RecordPermissionUtils
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.navibar.BackAndTextBar
import com.zensazo.android.common.network.exception.HttpStatusException
import com.zensazo.android.common.ui.tip.EmptyTipView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityScope
import unnamed.ApiCallback2
import unnamed.ActivityRouter
import unnamed.BroadcastRegistry
import unnamed.RemarkAudioDownloader
import unnamed.AudioFileHelper
import unnamed.AudioPlayer
import unnamed.AudioRecordController
import unnamed.MissionAudioDownloader
import unnamed.AudioUploader
import unnamed.DateUtils
import unnamed.DensityUtils
import unnamed.DialogAwaitable
import unnamed.DialogDismisser
import unnamed.DialogResultChecker
import unnamed.DialogShower
import unnamed.FrogLogger
import unnamed.HybridVideoRemarkLauncher
import unnamed.LoadingDialog
import unnamed.NetworkUtils
import unnamed.RemarkAdapter2
import unnamed.RemarkDetailLauncher
import unnamed.RemarkEventHandler
import unnamed.RemarkReadEvent
import unnamed.RemarkTimeFormatter
import unnamed.ShowInfoRepository
import unnamed.ToastHelper
import unnamed.UserSession
import unnamed.bundleInt
import unnamed.bundleLong
import unnamed.showDialogAwait
import unnamed.lazyViewById
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Reads the long extra "show.id" plus DETAIL_TYPE_KEY and REMARK_ID_KEY, and expects the layout to
 * hold every view id looked up below.
 */
class ExhibitDetailActivity : BaseActivity() {
    /**
     * Adapter positions 0 and 1 are the header view and the like-users view added in renderHeader,
     * so remark i sits at position i + 2.
     */
    private val recyclerView by lazyViewById<IRecyclerView>(R.id.recyclerView)

    private val deletedTipView by lazyViewById<EmptyTipView>(R.id.deleted_tip)
    internal val failedTipView by lazyViewById<FailedTipView>(R.id.failed_tip)
    private val backAndTextBar by lazyViewById<BackAndTextBar>(R.id.back_bar)
    private val statusView by lazyViewById<RecordStatusView>(R.id.status_view)
    private val recordView by lazyViewById<View>(R.id.record)
    private val recordImage by lazyViewById<ImageView>(R.id.record_image)
    private val recordText by lazyViewById<TextView>(R.id.record_text)
    private val divider by lazyViewById<View>(R.id.divider)

    /**
     * Owns the per-index remark states exposed through remarkStates and draws the remarks list
     * handed over by setData.
     */
    private var adapterDelegate: RemarkAdapter2 = RemarkAdapter2()
    /**
     * Indexes match the adapter's state keys and the keys of audioInfos; a clip recorded here is
     * appended as a placeholder whose id is -1 until its upload succeeds.
     */
    private var remarks: MutableList<ShowRemark> = mutableListOf()
    private var remarkStateCache: HashMap<Int, Int> = hashMapOf()
    /**
     * Keyed by remark index, it holds the local audio path and duration of a recorded clip; it is
     * filled only when that clip's upload fails, and it is read by the resend path and by
     * playRemark for placeholders.
     */
    private var audioInfos: HashMap<Int, Pair<String, Long>> = hashMapOf()
    /**
     * State of the show's audio report, one of the PLAY_STATE_* values; the header is bound with
     * it so its play button reflects it.
     */
    private var playState: Int = PLAY_STATE_IDLE

    internal val showId: Long by bundleLong("show.id")
    private val detailType: Int by bundleInt(DETAIL_TYPE_KEY)
    private val scrollToRemarkId: Long by bundleLong(REMARK_ID_KEY)

    /**
     * Index of the remark that is downloading or playing, or -1 when no remark is active; most
     * handlers check this before reading remarkStates.
     */
    private var playingIndex = -1

    /**
     * The single player used for both the report audio and the remarks, so starting either one
     * replaces whatever was loaded.
     */
    private var audioPlayer: AudioPlayer = AudioPlayer()

    private val recorder = AudioRecordController()
    private val frog = FrogLogger.getInstance()

    /**
     * The adapter is created at field initialisation, so its click listener is attached here. A
     * click stops all audio, cancels a pending download of whichever track was active, and resets
     * that track's state. It then opens either the hybrid video screen or the remark detail
     * screen.
     */
    init {
        adapterDelegate.setOnRemarkClickListener(object : RemarkAdapter2.OnRemarkClickListener {
            override fun onRemarkClick(position: Int, view: View, type: ShowRemarkType?) {
                audioPlayer.stop()
                applyKeepScreenOn(false)

                if (playState != PLAY_STATE_IDLE) {
                    if (playState == PLAY_STATE_DOWNLOADING) {
                        MissionAudioDownloader.cancel()
                    }
                    playState = PLAY_STATE_IDLE
                    show?.let {
                        renderHeader(it)
                    }
                } else if (playingIndex != -1) {
                    if (remarkStates[playingIndex] == REMARK_STATE_DOWNLOADING) {
                        RemarkAudioDownloader.cancel()
                    }
                    remarkStates[playingIndex] = REMARK_STATE_IDLE
                    adapterDelegate.notifyDataSetChanged()

                    playingIndex = -1
                }

                // Source code passed to both launchers: 2 on a work page (detail type 1), 4
                // otherwise.
                val from = if (detailType == DETAIL_TYPE_WORK) 2 else 4
                if (type == ShowRemarkType.HYBRID_VIDEO) {
                    HybridVideoRemarkLauncher.launch(this@ExhibitDetailActivity, remarks[position], from)
                    // Hybrid video clicks are reported as comment type 4, all other remark clicks
                    // as type 2, before returning so that the detail launcher is not reached.
                    reportCommentClick(position, 4)
                    return
                }

                reportCommentClick(position, 2)
                RemarkDetailLauncher.launch(this@ExhibitDetailActivity, remarks[position], view, from)
            }

            override fun onRemarkLongClick(position: Int) {
            }
        })
    }

    /**
     * Set when loadData succeeds; it stays null before the first load and after a failed one, so
     * callers use show?.let.
     */
    internal var show: Show? = null
    /**
     * True when the show belongs to the signed-in user; it decides whether the record controls and
     * the owner's empty-list texts are shown.
     */
    private var ownShow = false
    private var testRecordPassed = false

    /**
     * True when the most recent playback was a remark and false when it was the report; onPlayEnd
     * and onPlayClick branch on it to know which track to reset.
     */
    private var autoPlay = false

    /**
     * The permission check can call back after the finger is lifted, so startRecord only begins
     * while this is still true.
     */
    private var touchPressed = false
    internal var recording = false
    /**
     * Y of the press that started recording; moving up more than 50dp from it switches to
     * release-to-cancel.
     */
    private var touchStartY = 0f

    private var audioFilePath: String? = null
    private var recordStartTime = 0L
    private var recordJob: Job? = null
    /**
     * Whole seconds left before MAX_RECORD_DURATION, recomputed about once a second by the
     * recording loop; a move event uses it to choose between the recording and count-down
     * displays.
     */
    private var countDown = 0

    /**
     * Number of recorded clips whose upload failed and was not resent; a value above zero makes
     * back navigation show HasUnuploadVoiceAlertDialog.
     */
    private var unuploadedVoiceCount = 0
    /**
     * The one index a resend works on: set when a failed remark is clicked, and read again by the
     * upload callbacks in onBroadcast when they fire.
     */
    private var pendingRemarkIndex = 0
    /**
     * Uploads in flight, incremented before each upload starts and decremented in both its success
     * and its failure callback.
     */
    private var pendingUploads = 0
    /**
     * True while any upload is running; it blocks a new resend and makes back navigation ask for
     * confirmation.
     */
    private val uploading get() = pendingUploads > 0

    // the play states of the remarks are kept by the adapter
    private val remarkStates: HashMap<Int, Int>
        get() = adapterDelegate.states

    /**
     * Handles taps on a remark's voice bar and on its failed-upload marker; taps on the voice bar
     * are ignored while a recording is in progress.
     */
    private val voiceCommentDelegate = object : VoiceCommentView.VoiceCommentViewDelegate {
        override fun onVoiceBarClick(position: Int) {
            if (recording) {
                return
            }

            // read remark
            if (!remarks[position].read) {
                ShowApi.putUnreadRemarkState(remarks[position].id)
                        .call(activity, object : ApiCallback2<Void>() {
                            override fun onSuccess(data: Void?) {
                                super.onSuccess(data)

                                EventBus.getDefault().post(RemarkReadEvent(remarks[position].id))

                                remarks[position].read = true
                                adapterDelegate.notifyDataSetChanged()
                            }
                        })
            }

            // A remark is already active: tapping the same remark only stops it, while tapping
            // another stops the current one and starts the new one through playRemark.
            if (playingIndex != -1) {
                val state = remarkStates[playingIndex]
                when (state) {
                    REMARK_STATE_DOWNLOADING -> {
                        RemarkAudioDownloader.cancel()

                        remarkStates[playingIndex] = REMARK_STATE_IDLE

                        if (playingIndex == position) {
                            playingIndex = -1
                        } else {
                            playRemark(position)
                        }
                    }

                    REMARK_STATE_PLAYING -> {
                        audioPlayer.stop()
                        applyKeepScreenOn(false)

                        remarkStates[playingIndex] = REMARK_STATE_IDLE
                        if (playingIndex == position) {
                            playingIndex = -1
                        } else {
                            playRemark(position)
                        }
                    }

                    // A failed placeholder keeps its UPLOAD_FAILED state even while its local file
                    // plays, so stopping it changes no state and its resend marker stays visible.
                    REMARK_STATE_UPLOAD_FAILED -> {
                        if (playingIndex == position) {
                            audioPlayer.stop()
                            applyKeepScreenOn(false)

                            playingIndex = -1
                        } else {
                            playRemark(position)
                        }
                    }

                    REMARK_STATE_IDLE -> {
                        playRemark(position)
                    }
                }
            } else {
                // No remark is active, so the report audio is stopped whatever its state, the
                // header is redrawn with the reset state, and then the tapped remark starts.
                when (playState) {
                    PLAY_STATE_PAUSED -> {
                        audioPlayer.stop()
                        applyKeepScreenOn(false)

                        playState = PLAY_STATE_IDLE
                    }
                    PLAY_STATE_PLAYING -> {
                        audioPlayer.stop()
                        applyKeepScreenOn(false)

                        playState = PLAY_STATE_IDLE
                    }
                    PLAY_STATE_DOWNLOADING -> {
                        MissionAudioDownloader.cancel()

                        playState = PLAY_STATE_IDLE
                    }
                }

                show?.let {
                    renderHeader(it)
                }

                playRemark(position)
            }

            // One redraw covers every state change made above.
            adapterDelegate.notifyDataSetChanged()

            // Voice-bar taps are reported as comment type 1.
            reportCommentClick(position, 1)
        }

        override fun onUploadFailedClick(position: Int) {
            // pendingRemarkIndex is one shared slot that running upload callbacks still read, so a
            // resend is refused while any upload is in flight.
            if (uploading) {
                return
            }

            pendingRemarkIndex = position

            // The resend only happens after the dialog's confirm button comes back through
            // onBroadcast.
            DialogShower.show(this@ExhibitDetailActivity, UploadAgainAlertDialog::class.java)
        }
    }

    /**
     * Callbacks from the header's mission area: the detail button, the report's play button and
     * the like button.
     */
    private val missionDelegate = object : ExhibitMissionView.MissionViewDelegate {
        override fun onItemClick() {
            // Before leaving for the report page, both playback tracks are stopped, cancelling a
            // pending download and resetting state the same way as a remark click.
            audioPlayer.stop()
            applyKeepScreenOn(false)

            if (playState != PLAY_STATE_IDLE) {
                if (playState == PLAY_STATE_DOWNLOADING) {
                    MissionAudioDownloader.cancel()
                }
                playState = PLAY_STATE_IDLE

                show?.let {
                    renderHeader(it)
                }
            } else if (playingIndex != -1) {
                if (remarkStates[playingIndex] == REMARK_STATE_DOWNLOADING) {
                    RemarkAudioDownloader.cancel()
                }
                remarkStates[playingIndex] = REMARK_STATE_IDLE
                adapterDelegate.notifyDataSetChanged()

                playingIndex = -1
            }

            // Opens the show's report page; when show is still null, a null url is passed.
            ActivityRouter.route(show?.reportH5Url)

            val frogData = buildShowFrogData(show, "audiodetailButton")
            frog.log(frogData)
        }

        // Play button of the report audio, ignored while recording.
        override fun onPlayClick() {
            if (recording) {
                return
            }

            val frogData = buildShowFrogData(show, "playButton")
            // The last playback was a remark, so that remark is stopped or its download cancelled
            // before the report starts again from the beginning; playStatus is logged as 1.
            if (autoPlay) {
                val state = remarkStates[playingIndex]
                when (state) {
                    REMARK_STATE_PLAYING -> {
                        audioPlayer.stop()
                        applyKeepScreenOn(false)

                        remarkStates[playingIndex] = REMARK_STATE_IDLE
                    }
                    REMARK_STATE_DOWNLOADING -> {
                        RemarkAudioDownloader.cancel()

                        remarkStates[playingIndex] = REMARK_STATE_IDLE
                    }
                }

                downloadAudioFile()
                adapterDelegate.notifyDataSetChanged()

                frogData.extra("playStatus", 1)
            } else {
                // Toggle cycle of the report audio: IDLE downloads or plays it, PAUSED resumes,
                // PLAYING pauses (playStatus 2), and DOWNLOADING cancels back to IDLE without
                // setting playStatus.
                when (playState) {
                    PLAY_STATE_IDLE -> {
                        downloadAudioFile()
                        frogData.extra("playStatus", 1)
                    }
                    PLAY_STATE_PAUSED -> {
                        audioPlayer.resume()
                        applyKeepScreenOn(true)

                        playState = PLAY_STATE_PLAYING
                        frogData.extra("playStatus", 1)
                    }
                    PLAY_STATE_PLAYING -> {
                        audioPlayer.pause()
                        applyKeepScreenOn(false)

                        playState = PLAY_STATE_PAUSED
                        frogData.extra("playStatus", 2)
                    }
                    PLAY_STATE_DOWNLOADING -> {
                        MissionAudioDownloader.cancel()
                        playState = PLAY_STATE_IDLE
                    }
                }

                // The header is rebound right away with the new state; in the branch above it is
                // redrawn later, when playLocalAudio or a download failure calls updateHeader.
                show?.let {
                    headerView?.bind(it, playState)
                }
            }

            frog.log(frogData)
        }

        override fun onLikeClick() {
        }
    }

    /**
     * Both header views are created once, on the first renderHeader call, and rebound on later
     * renders.
     */
    private var headerView: DetailHeaderView? = null
    private var likeUsersView: LikeUsersView? = null

    private var emptyRemarkView: TextView? = null

    /**
     * Page name attached to every logged event; work pages (detail type 1) and comment pages
     * report different names.
     */
    override fun getFrogPage(): String {
        return if (detailType == DETAIL_TYPE_WORK) {
            "ReportDetailPage"
        } else {
            "ReportsBoardCommentDetail"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exhibit_detail
    }

    /**
     * Builds a "/click" event carrying the mission id, show id, like count and star count, all
     * null when show is null; on work pages it also adds a null videoId.
     */
    fun buildShowFrogData(show: ShowMeta?, type: String): FrogData {
        val result = FrogData("/click", getFrogPage(), type)
        result.extra("missionId", show?.missionId)
                .extra("showId", show?.id)
                .extra("likeNum", show?.likeCount)
                .extra("starCount", show?.starCount)

        if (detailType == DETAIL_TYPE_WORK) {
            result.extra("videoId", null)
        }

        return result
    }

    /**
     * Registers for RemarkReadEvent first so that the read state stays in sync, and wires the
     * voice delegate before data arrives. The load is started before the player is initialised,
     * but the load result is handled later in a coroutine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        adapterDelegate.voiceDelegate = voiceCommentDelegate

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.iAdapter = adapterDelegate
        // keep the list from scrolling while recording
        recyclerView.setOnTouchListener { _, _ ->
            recording
        }

        RemarkEventHandler.attach(recyclerView)

        recyclerView.setRefreshHeaderView(PullToRefreshHeader(activity, R.color.exhibit_stroke_color))

        // The divider is skipped around the header and footer positions; see
        // DetailDividerDecoration.
        val decoration = DetailDividerDecoration(this)
        decoration.setDrawable(resources.getDrawable(R.drawable.exhibit_detail_divider))
        recyclerView.addItemDecoration(decoration)

        failedTipView.setTip("加载失败，点击重新加载")
        // Retry hides the failure view and runs the whole load again.
        failedTipView.delegate = {
            failedTipView.visibility = View.GONE
            loadData()
        }

        backAndTextBar.setRightVisibility(View.GONE)

        // Returning true consumes every event, so the button keeps receiving MOVE, UP and CANCEL
        // for the whole press.
        recordView.setOnTouchListener { _, event ->
            onRecordTextTouch(event)
            true
        }

        deletedTipView.render("该作品已被删除", "", 0)

        if (detailType == DETAIL_TYPE_WORK) {
            backAndTextBar.setTitle("作品详情")
        } else {
            backAndTextBar.setTitle("点评详情")
        }

        loadData()

        // Only completed playback is handled. If a remark finished, it goes back to IDLE unless it
        // is a failed placeholder, which keeps its resend marker; if the report finished,
        // playState becomes IDLE and the header is rebound. Either way the screen may sleep again.
        audioPlayer.init(activity, object : AudioPlayer.OnPlayEndListener {
            override fun onPlayEnd(completed: Boolean) {
                if (completed) {
                    if (autoPlay) {
                        val state = remarkStates[playingIndex]
                        if (state != REMARK_STATE_UPLOAD_FAILED) {
                            remarkStates[playingIndex] = REMARK_STATE_IDLE
                            adapterDelegate.notifyDataSetChanged()
                        }

                        playingIndex = -1
                    } else {
                        playState = PLAY_STATE_IDLE
                        show?.let { headerView?.bind(it, playState) }
                    }

                    applyKeepScreenOn(false)
                }
            }
        })
    }

    /**
     * The loading dialog only appears if the request takes longer than 500 ms: the delayed
     * runnable reads start, which finally clears. For example, a reply after 200 ms sets start to
     * false first, so no dialog is shown and the dismiss call does nothing visible.
     */
    internal fun loadData() {
        var start = true
        recyclerView.postDelayed({
            if (start) {
                LoadingDialog.show(this)
            }
        }, 500L)

        launch(ActivityScope.contextOf(this)) {
            try {
                val result = ShowApi.getShow(showId)
                show = result
                // A null result throws here and takes the generic failure path in catch.
                renderDetail(result!!)
            } catch (e: Throwable) {
                showLoadError(e)
            } finally {
                start = false

                LoadingDialog.dismiss(this@ExhibitDetailActivity)
            }
        }
    }

    /**
     * Draws a loaded show: it sets the owner-only controls, replaces the remark list, rebuilds the
     * headers and the empty-list footer, and optionally scrolls to the remark requested by
     * REMARK_ID_KEY before logging the enter event.
     */
    internal fun renderDetail(show: Show) {
        divider.visibility = View.VISIBLE
        recordView.visibility = View.VISIBLE
        recordImage.visibility = View.VISIBLE
        recordText.visibility = View.VISIBLE

        // Only the owner gets the record button, its divider and the enabled right bar button;
        // other viewers have them hidden.
        if (show.userId == UserSession.instance.userId) {
            backAndTextBar.setRightEnabled(true)
            ownShow = true
            divider.visibility = View.VISIBLE
            recordView.visibility = View.VISIBLE
            recordImage.visibility = View.VISIBLE
            recordText.visibility = View.VISIBLE
        } else {
            backAndTextBar.setRightEnabled(false)
            ownShow = false
            divider.visibility = View.GONE
            recordView.visibility = View.GONE
            recordImage.visibility = View.GONE
            recordText.visibility = View.GONE
        }

        recyclerView.visibility = View.VISIBLE

        // The list is replaced as a whole from the server copy, so placeholders for earlier local
        // clips are gone after a reload.
        remarks.clear()
        show.remarks?.let {
            remarks.addAll(it)
        }

        renderHeader(show)

        // The footer is cleared on every render, so the empty-list view is attached at most once
        // and is removed as soon as remarks exist.
        recyclerView.footerContainer.removeAllViews()
        if (remarks.isEmpty()) {
            // The empty-list view is built once and reused; only its text changes between renders.
            if (emptyRemarkView == null) {
                val view = TextView(activity)
                view.gravity = Gravity.CENTER
                view.setPadding(DensityUtils.dp2px(60F), DensityUtils.dp2px(60F), DensityUtils.dp2px(60F), 0)
                view.context?.resources?.let {
                    view.setTextColor(it.getColor(R.color.exhibit_empty_remark_text))
                }
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                view.setLineSpacing(DensityUtils.dp2px(6F).toFloat(), 1F)
                view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                view.setBackgroundResource(R.color.exhibit_empty_remark_background)
                emptyRemarkView = view
            }

            // The owner's text depends on whether missionDate equals the date derived from
            // publishTime. On a match it shows remarkDesc when non-empty, otherwise a waiting
            // message with the remark hours, which default to 14:00 and 20:30 unless
            // ShowInfoRepository supplies other hours. Without a match it shows the other fixed
            // message.
            if (ownShow) {
                val current = this.show
                emptyRemarkView?.text = if (current != null
                        && current.missionDate == unnamed.DateUtils2.dateIntFromMillis(this.show?.publishTime ?: 0L)) {
                    if (this.show?.remarkDesc != null && this.show?.remarkDesc != "") {
                        this.show?.remarkDesc
                    } else {
                        var startTime = "14:00"
                        var endTime = "20:30"
                        val info = ShowInfoRepository.getShowInfo()
                        if (info != null) {
                            startTime = RemarkTimeFormatter.formatHour(info.remarkStartHour)
                            endTime = RemarkTimeFormatter.formatHour(info.remarkEndHour)
                        }
                        "老师点评时间为工作日$startTime-$endTime，请耐心等待"
                    }
                } else {
                    "未在课程当日分享的作品将不会收到老师点评，如需点评请微信联系老师"
                }
            } else {
                emptyRemarkView?.text = "暂无老师点评"
            }

            recyclerView.addFooterView(emptyRemarkView)
        }

        adapterDelegate.setData(remarks)
        adapterDelegate.notifyDataSetChanged()

        // The first remark whose id matches is scrolled into view, offset by the two header
        // positions; for example, remark 3 is adapter position 5.
        if (scrollToRemarkId != -1L) {
            for (i in 0 until remarks.size) {
                if (remarks[i].id == scrollToRemarkId) {
                    // skip the header views
                    recyclerView.layoutManager?.scrollToPosition(i + 2)
                    break
                }
            }
        }

        // Logs an "/event" enter event with the mission and show ids; keyfrom is 1 when
        // scrollToRemarkId is non-zero and 2 otherwise.
        val frogData = FrogData("/event", getFrogPage(), "enter")
        frogData.extra("missionId", show.missionId).extra("showId", show.id)
        if (detailType == DETAIL_TYPE_WORK) {
            frogData.extra("videoId", null)
        }
        if (scrollToRemarkId != 0L) {
            frogData.extra("keyfrom", 1)
        } else {
            frogData.extra("keyfrom", 2)
        }
        frog.log(frogData)
    }

    /**
     * A 404 shows the "deleted" tip; any other error shows the retry view. In both cases the list
     * and all record controls are hidden, and the right bar button is disabled.
     */
    internal fun showLoadError(throwable: Throwable) {
        if (throwable is HttpStatusException && throwable.statusCode == 404) {
            deletedTipView.visibility = View.VISIBLE
            failedTipView.visibility = View.GONE
        } else {
            deletedTipView.visibility = View.GONE
            failedTipView.visibility = View.VISIBLE
        }

        recyclerView.visibility = View.GONE
        backAndTextBar.setRightEnabled(false)
        divider.visibility = View.GONE
        recordView.visibility = View.GONE
        recordImage.visibility = View.GONE
        recordText.visibility = View.GONE
    }

    /**
     * Adds the detail header and then the like-users header on the first call only, which fixes
     * them at positions 0 and 1; later calls rebind them. The passed Show itself has
     * teacherShowRemark set to null before binding.
     */
    private fun renderHeader(show: Show) {
        if (headerView == null) {
            headerView = if (detailType == DETAIL_TYPE_WORK) {
                DetailWorkHeaderView(activity)
            } else {
                DetailCommentHeaderView(activity)
            }
            recyclerView.addHeaderView(headerView)

            headerView?.setMissionViewDelegate(missionDelegate)
        }

        show.teacherShowRemark = null
        headerView?.bind(show, playState)

        if (likeUsersView == null) {
            likeUsersView = LikeUsersView(activity).apply {
                // The provider returns the width it is given unchanged.
                lineNumberProvider = { width -> width }
            }
            recyclerView.addHeaderView(likeUsersView)
        }

        val avatars = show.likeImageUrls?.toList()
        likeUsersView?.bindUsersWithState(avatars, show.like)
        // The listener is set again on every render and always opens the list for the current
        // show.
        likeUsersView?.setLikeClickListener {
            openLikeUserList()
        }
    }

    /**
     * Passes the show id, its like flag and like count to the like list screen; nothing happens
     * when show is null.
     */
    private fun openLikeUserList() {
        try {
            show?.let {
                val bundle = Bundle()
                bundle.putLong("show.id", it.id)
                bundle.putBoolean(BaseExhibitedReportListActivity.likeKey, it.like)
                bundle.putInt(BaseExhibitedReportListActivity.likeCountKey, it.likeCount)
                startActivity(Intent(this, BaseExhibitedReportListActivity.getLikeListActivityClass()).putExtras(bundle))
            }
        } catch (e: Throwable) {
            // opening the list is best effort
        }
    }

    private fun updateHeader() {
        show?.let { headerView?.bind(it, playState) }
    }

    /**
     * Sets PAUSED first. When the activity is alive and the url resolves to a file, the report
     * plays, playState becomes PLAYING and any remark index is cleared; otherwise the state stays
     * PAUSED. The header is redrawn in both cases.
     */
    private fun playLocalAudio(url: String?) {
        playState = PLAY_STATE_PAUSED

        if (!isActivityDestroyed()) {
            AudioFileHelper.getFile(url)?.let {
                audioPlayer.setFile(it)
                audioPlayer.play()
                applyKeepScreenOn(true)

                playState = PLAY_STATE_PLAYING
                playingIndex = -1
            }
        }

        updateHeader()
    }

    /**
     * While an upload runs, back waits for ExitAlertDialog and leaves only on confirm, with a null
     * result counting as no. With failed clips outstanding it shows HasUnuploadVoiceAlertDialog,
     * whose confirm finishes the page through onBroadcast. The click is logged at once, whatever
     * is decided.
     */
    override fun onBackPressed() {
        launch(ActivityScope.contextOf(this)) {
            if (uploading) {
                val confirmed = showDialogAwait(this@ExhibitDetailActivity, ExitAlertDialog::class.java,
                        title = null, message = null, gravity = Gravity.LEFT, cancelable = true) ?: false
                if (!confirmed) {
                    return@launch
                }

                super@ExhibitDetailActivity.onBackPressed()
            } else if (unuploadedVoiceCount > 0) {
                DialogShower.show(this@ExhibitDetailActivity, HasUnuploadVoiceAlertDialog::class.java)
            } else {
                super@ExhibitDetailActivity.onBackPressed()
            }
        }

        frog.logClick(getFrogPage(), "returnButton")
    }

    /**
     * Dialog confirmations arrive here as DIALOG_BUTTON_CLICKED broadcasts and are told apart by
     * dialog class; all other actions go to the base class.
     */
    override fun onBroadcast(intent: Intent?) {
        if (intent?.action == DIALOG_BUTTON_CLICKED) {
            val checker = DialogResultChecker(intent)

            if (checker.matches(this, UploadAgainAlertDialog::class.java)) {
                // A resend needs the clip saved in audioInfos and a non-empty cached copy; without
                // them nothing happens, and the remark stays in its failed state.
                val item = audioInfos[pendingRemarkIndex]

                val audioPath = item?.first
                val duration = item?.second ?: 0L
                if (audioPath != null) {
                    val cachedPath = AudioFileHelper.getCachePath(audioPath)
                    val cachedFile = AudioFileHelper.getFile(cachedPath)
                    if (cachedPath != null && cachedFile != null && cachedFile.exists() && cachedFile.isFile && cachedFile.length() > 0) {
                        remarkStates[pendingRemarkIndex] = REMARK_STATE_UPLOADING
                        adapterDelegate.notifyDataSetChanged()

                        pendingUploads++
                        AudioUploader(showId).upload(activity, audioPath, cachedPath, cachedFile, duration, { remark ->
                            remark?.let {
                                remarks[pendingRemarkIndex] = it

                                remarkStates[pendingRemarkIndex] = REMARK_STATE_IDLE
                                adapterDelegate.notifyDataSetChanged()

                                audioInfos.remove(pendingRemarkIndex)
                            }

                            // The upload the exit dialog warns about has ended, so that dialog is
                            // closed if it is showing.
                            DialogDismisser.dismiss(this, ExitAlertDialog::class.java)

                            pendingUploads--
                        }, {
                            unuploadedVoiceCount++

                            remarkStates[pendingRemarkIndex] = REMARK_STATE_UPLOAD_FAILED
                            adapterDelegate.notifyDataSetChanged()

                            DialogDismisser.dismiss(this, ExitAlertDialog::class.java)
                            pendingUploads--
                        })

                        // The count is lowered as soon as the resend starts, and a failure raises
                        // it again. For example, one failed clip gives 1, then 0 during the
                        // resend, and 1 again if the resend fails too.
                        if (unuploadedVoiceCount > 0) {
                            unuploadedVoiceCount--
                        }
                    }
                }
            } else if (checker.matches(this, HasUnuploadVoiceAlertDialog::class.java)) {
                // Leaving despite failed clips closes the page without going through
                // onBackPressed.
                finish()
            }
        } else {
            super.onBroadcast(intent)
        }
    }

    /**
     * onPause only pauses the player and leaves the states as they are, so playback resumes only
     * when the active remark or the report still reads PLAYING.
     */
    override fun onResume() {
        super.onResume()

        if ((playingIndex == -1 || remarkStates[playingIndex] != REMARK_STATE_PLAYING) && playState != PLAY_STATE_PLAYING) {
            return
        }

        audioPlayer.resume()
        applyKeepScreenOn(true)
    }

    /**
     * Leaving the page pauses audio and ends a recording; because cancel is false, a clip of at
     * least one second is still kept and uploaded.
     */
    override fun onPause() {
        super.onPause()

        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
            applyKeepScreenOn(false)
        }

        if (recording) {
            stopRecord()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemarkReadEvent) {
        RemarkEventHandler.onRemarkRead(event, remarks, adapterDelegate)
    }

    /**
     * Stops the player and cancels whichever download is pending. The elvis return exits early
     * when the active index has no state recorded.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        audioPlayer.release()

        if (playState == PLAY_STATE_DOWNLOADING) {
            MissionAudioDownloader.cancel()
        }

        if (playingIndex != -1) {
            val state = remarkStates[playingIndex] ?: return
            if (state == REMARK_STATE_DOWNLOADING) {
                RemarkAudioDownloader.cancel()
            }
        }
    }

    /**
     * Subscribes this page to DIALOG_BUTTON_CLICKED so that the dialog results reach onBroadcast.
     */
    override fun createRegistry(): BroadcastRegistry {
        return super.createRegistry().addListener(DIALOG_BUTTON_CLICKED, this)
    }

    /**
     * A granted record permission leads to onTestRecordResult and so to startRecord, which still
     * checks that the finger is down.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)

        RecordPermissionUtils.onPermissionsGranted(activity, requestCode, this::onTestRecordResult)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsDenied(requestCode, perms)

        RecordPermissionUtils.onPermissionsDenied(activity, requestCode)
    }

    /**
     * Press and hold to record. DOWN checks the permission, which starts recording through a
     * callback, and stops any playing audio. UP stops and keeps the clip, while CANCEL discards
     * it. MOVE switches to release-to-cancel after an upward slide of more than 50dp; otherwise it
     * shows recording with more than 10 s left, or the count-down.
     */
    internal fun onRecordTextTouch(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchPressed = true
                touchStartY = event.y

                RecordPermissionUtils.checkRecordPermission(activity, this::onTestRecordResult)

                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop()
                    applyKeepScreenOn(false)

                    if (playingIndex != -1) {
                        // A failed placeholder keeps its UPLOAD_FAILED state so that it can still
                        // be resent.
                        if (remarkStates[playingIndex] != REMARK_STATE_UPLOAD_FAILED) {
                            remarkStates[playingIndex] = REMARK_STATE_IDLE
                        }
                        adapterDelegate.notifyDataSetChanged()
                        playingIndex = -1
                    } else {
                        if (playState != PLAY_STATE_IDLE) {
                            playState = PLAY_STATE_IDLE
                            show?.let { renderHeader(it) }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                touchPressed = false
                stopRecord()
            }
            MotionEvent.ACTION_CANCEL -> {
                touchPressed = false
                stopRecord(cancel = true)
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.y
                if (recording) {
                    val state = when {
                        touchStartY - y > DensityUtils.dp2px(50F) -> RECORD_STATE_RELEASE_TO_CANCEL
                        countDown > 10 -> RECORD_STATE_RECORDING
                        else -> RECORD_STATE_COUNT_DOWN
                    }
                    updateRecordState(state)
                }
            }
        }

        // The speaking button is logged once per press, on the exact DOWN action.
        if (event.action == MotionEvent.ACTION_DOWN) {
            frog.log(buildShowFrogData(show, "speakingButton"))
        }
    }

    /**
     * Permission or test-record result; it only forwards to startRecord.
     */
    internal fun onTestRecordResult(pass: Boolean) {
        startRecord(pass)
    }

    /**
     * Starts recording when the check passed, the finger is still down and no recording runs; the
     * file path is new each time, and nothing starts if the file cannot be created.
     */
    private fun startRecord(pass: Boolean) {
        if (!pass || !touchPressed || recording) {
            return
        }

        audioFilePath = AudioFileHelper.newAudioPath()
        AudioFileHelper.createFile(audioFilePath)?.let {
            // A recorder error ends the recording as cancelled, with a toast that names its cause.
            recorder.callback = { e -> ExhibitDetailStartRecordError(this)(e as? Exception) }

            recorder.start(it)
            recordStartTime = System.currentTimeMillis()
            recording = true

            updateRecordState(RECORD_STATE_RECORDING)

            // Ticker loop: countDown = (60000 − elapsed) / 1000. For example, 50,500 ms elapsed
            // gives 9, so the count-down shows unless release-to-cancel is active; 59,200 ms
            // elapsed gives 0, which stops the recording.
            recordJob = GlobalScope.launch(ActivityScope.contextOf(this)) {
                while (recording) {
                    countDown = ((MAX_RECORD_DURATION - (System.currentTimeMillis() - recordStartTime)) / 1000).toInt()
                    if (countDown <= 0) {
                        stopRecord()
                        break
                    }

                    if (countDown <= 10 && recordStatus != RECORD_STATE_RELEASE_TO_CANCEL) {
                        updateRecordState(RECORD_STATE_COUNT_DOWN)
                    }

                    delay(1000)
                }
            }
        }
    }

    /**
     * Does nothing when not recording. The record status is read before it is reset, so a release
     * in cancel mode discards the clip unless ignoreStatus is set. A kept clip must last at least
     * 1000 ms, and its duration is capped at MAX_RECORD_DURATION before upload. A shorter clip
     * shows the too-short tip, and any clip not handed on is deleted.
     */
    internal fun stopRecord(cancel: Boolean = false, ignoreStatus: Boolean = false) {
        if (!recording) {
            return
        }

        recording = false
        val endStatus = recordStatus
        updateRecordState(RECORD_STATE_IDLE)

        recordJob?.cancel()
        recordJob = null

        recorder.stop { audioFile: File, duration: Long ->
            if (!cancel && (endStatus != RECORD_STATE_RELEASE_TO_CANCEL || ignoreStatus)) {
                if (duration >= 1000L) {
                    audioFilePath?.let {
                        val cachedPath = AudioFileHelper.getCachePath(it)
                        if (cachedPath != null && audioFile.exists() && audioFile.isFile && audioFile.length() > 0) {
                            onAudioFileRecorded(it, cachedPath, audioFile, duration.coerceAtMost(MAX_RECORD_DURATION))
                        }
                    }
                    return@stop
                }

                statusView.showTip("说话时间太短")
            }

            if (audioFile.exists()) {
                audioFile.delete()
            }
        }
    }

    /**
     * Appends a placeholder remark (id −1, remarkTime −1, already read) for the new clip, marks it
     * UPLOADING, removes the empty-list footer and scrolls to the last adapter item. On success
     * the server's remark replaces the placeholder. On failure the clip is saved in audioInfos for
     * a resend and counted as not uploaded.
     */
    private fun onAudioFileRecorded(audioPath: String, cachedPath: String, cachedFile: File, duration: Long) {
        val uploader = AudioUploader(showId)
        val remark = ShowRemark()
        remark.id = -1L
        remark.userId = UserSession.instance.userId
        remark.profile = UserSession.instance.getProfile()
        remark.read = true
        remark.duration = duration
        remark.remarkTime = -1L

        remarks.add(remark)

        recyclerView.footerContainer.removeAllViews()
        remarkStates[remarks.size - 1] = REMARK_STATE_UPLOADING
        adapterDelegate.notifyDataSetChanged()

        val layoutManager = recyclerView.layoutManager
        // itemCount includes the header items, so itemCount − 1 is the last position and shows the
        // new placeholder.
        layoutManager?.scrollToPosition((recyclerView.adapter?.itemCount ?: 1) - 1)

        pendingUploads++
        // Both callbacks use the placeholder index captured before this upload starts.
        val index = remarks.size - 1
        uploader.upload(activity, audioPath, cachedPath, cachedFile, duration, { uploaded ->
            if (uploaded != null) {
                remarks[index] = uploaded
                remarkStates[index] = REMARK_STATE_IDLE
                adapterDelegate.notifyDataSetChanged()
            }

            DialogDismisser.dismiss(this, ExitAlertDialog::class.java)
            pendingUploads--
        }, {
            audioInfos[index] = Pair(audioPath, duration)
            unuploadedVoiceCount++

            remarkStates[index] = REMARK_STATE_UPLOAD_FAILED
            adapterDelegate.notifyDataSetChanged()

            DialogDismisser.dismiss(this, ExitAlertDialog::class.java)
            pendingUploads--
        })
    }

    /**
     * Logs a comment click with the remark id and a type: 1 for the voice bar, 2 for the remark
     * detail and 4 for hybrid video.
     */
    private fun reportCommentClick(position: Int, type: Int) {
        val frogData = buildShowFrogData(show, "playcommentButton")
        frogData.extra("commentId", remarks[position].id)
        frogData.extra("commenttype", type)
        frog.log(frogData)
    }

    /**
     * Three paths. A placeholder plays its saved local file without changing its state. A remote
     * remark with a cached file plays at once. Otherwise the file is downloaded, and playback
     * starts when the download finishes. A null or blank url does nothing.
     */
    private fun playRemark(position: Int) {
        val remark = remarks[position]
        if (remark.id == -1L) {
            // a remark recorded here that has not been uploaded yet
            val audio = audioInfos[position]
            val file = AudioFileHelper.getFile(audio?.first)
            if (file != null) {
                audioPlayer.setFile(file)
                audioPlayer.play()
                applyKeepScreenOn(true)

                playingIndex = position
                autoPlay = true

                return
            }
        } else {
            remark.audioUrl?.let {
                if (!it.isBlank()) {
                    val file = RemarkAudioDownloader.getCachedFile(it)
                    if (file != null) {
                        audioPlayer.setFile(file)
                        audioPlayer.play()

                        applyKeepScreenOn(true)

                        remarkStates[position] = REMARK_STATE_PLAYING
                        playingIndex = position
                        autoPlay = true
                        return
                    }

                    // The else branch tells the two failures apart: when connected, the check
                    // failed on space and the remark shows DOWNLOAD_UNAVAILABLE; when not
                    // connected, it shows OFFLINE.
                    if (ResourceDownloader.hasEnoughSpace() && NetworkUtils.isConnected()) {
                        RemarkAudioDownloader.download(it, object : RemarkAudioDownloader.Callback {
                            override fun onFailed() {
                                remarkStates[position] = REMARK_STATE_IDLE
                                adapterDelegate.notifyDataSetChanged()

                                playingIndex = -1
                                showAudioLoadFailedToast()
                            }

                            override fun onDownloaded(file: File) {
                                audioPlayer.setFile(file)
                                audioPlayer.play()

                                applyKeepScreenOn(true)

                                remarkStates[position] = REMARK_STATE_PLAYING
                                adapterDelegate.notifyDataSetChanged()
                                playingIndex = position
                                autoPlay = true
                            }
                        })

                        // Marked as downloading so that a second tap or leaving the page cancels
                        // the download.
                        remarkStates[position] = REMARK_STATE_DOWNLOADING
                        playingIndex = position
                        autoPlay = true
                    } else {
                        if (NetworkUtils.isConnected()) {
                            remarkStates[position] = REMARK_STATE_DOWNLOAD_UNAVAILABLE
                            adapterDelegate.notifyDataSetChanged()

                            playingIndex = -1
                        } else {
                            remarkStates[position] = REMARK_STATE_OFFLINE
                            adapterDelegate.notifyDataSetChanged()

                            playingIndex = -1
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing autoPlay makes the report the current track. A cached report plays at once.
     * Otherwise playState becomes DOWNLOADING; a successful download plays the file, and a failure
     * resets to IDLE, redraws the header and shows a toast.
     */
    private fun downloadAudioFile() {
        autoPlay = false

        if (MissionAudioDownloader.isDownloaded(show?.userAudioReportUrl)) {
            playLocalAudio(show?.userAudioReportUrl)
        } else {
            val userAudioReportUrl = show?.userAudioReportUrl
            playState = PLAY_STATE_DOWNLOADING

            MissionAudioDownloader.download(userAudioReportUrl, {
                playLocalAudio(userAudioReportUrl)
            }, {
                playState = PLAY_STATE_IDLE
                updateHeader()
                showAudioLoadFailedToast()
            })
        }
    }

    private fun showAudioLoadFailedToast() {
        ToastHelper.show("音频加载失败，请重试", false)
    }

    /**
     * The last state given to updateRecordState; stopRecord reads it to honour release-to-cancel,
     * and the ticker reads it to avoid overriding that state.
     */
    private var recordStatus: Int = RECORD_STATE_IDLE
    /**
     * IDLE hides the status view and restores the button's idle text; any other state cancels the
     * view's pending hide and shows it fully opaque. The icon exists only for recording and
     * release-to-cancel, the animation runs only while recording, and the seconds appear only in
     * the count-down state.
     */
    private fun updateRecordState(state: Int) {
        recordStatus = state
        if (state == RECORD_STATE_IDLE) {
            statusView.visibility = View.GONE
            statusView.stopRecordingAnimation()
            statusView.hideCountDown()

            recordText.text = "按住说话"
            recordView.isPressed = false
        } else {
            statusView.hideJob?.cancel()
            statusView.visibility = View.VISIBLE
            statusView.alpha = 1f
            recordText.text = "松开结束"
            recordView.isPressed = true
        }

        statusView.text = (when (state) {
            RECORD_STATE_RECORDING, RECORD_STATE_COUNT_DOWN -> {
                "上滑取消发送"
            }
            RECORD_STATE_RELEASE_TO_CANCEL -> {
                "松开取消发送"
            }
            else -> {
                ""
            }
        })

        statusView.imageResource = (when (state) {
            RECORD_STATE_RECORDING -> {
                R.drawable.exhibit_record_slide_to_cancel
            }
            RECORD_STATE_RELEASE_TO_CANCEL -> {
                R.drawable.exhibit_record_release_to_cancel
            }
            else -> 0
        })

        if (state == RECORD_STATE_RECORDING) {
            statusView.startRecordingAnimation()
        } else {
            statusView.stopRecordingAnimation()
        }

        if (state == RECORD_STATE_COUNT_DOWN) {
            statusView.showCountDown(countDown)
        } else {
            statusView.hideCountDown()
        }
    }

    /**
     * Called with true whenever playback starts or resumes and with false whenever it stops or
     * pauses, so the screen stays on only while audio plays.
     */
    private fun applyKeepScreenOn(keep: Boolean) {
        if (keep) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Resend confirmation for a failed clip; its confirm is handled in onBroadcast using
     * pendingRemarkIndex.
     */
    class UploadAgainAlertDialog : BaseAlertDialog() {
        override fun getTitleText(): String {
            return "是否重新发送"
        }

        override fun getPositiveText(): String {
            return "重发"
        }
    }

    /**
     * Shown on back while failed clips remain; its confirm finishes the page in onBroadcast.
     */
    class HasUnuploadVoiceAlertDialog : BaseAlertDialog() {
        override fun getTitleText(): String {
            return "确认离开"
        }

        override fun getDescText(): String {
            return "语音仍未发送成功，离开后语音可能会丢失"
        }

        override fun getPositiveText(): String {
            return "仍然离开"
        }
    }

    /**
     * Confirmation awaited by onBackPressed while an upload runs. The positive button runs the
     * base handling first and then the callback registered through DialogAwaitable; the upload
     * callbacks close it when an upload ends.
     */
    class ExitAlertDialog : BaseAlertDialog(), DialogAwaitable {
        override fun getTitleText(): String {
            return "确认离开"
        }

        override fun getDescText(): String {
            return "语音仍在发送中，离开后语音可能会发送失败"
        }

        override fun getDescGravity(): Int {
            return Gravity.CENTER
        }

        override fun getPositiveText(): String {
            return "仍然离开"
        }

        private var positiveCallback: (() -> Unit)? = null
        private var negativeCallback: (() -> Unit)? = null

        override fun setPositiveCallback(callback: (() -> Unit)?) {
            positiveCallback = callback
        }

        override fun setNegativeCallback(callback: (() -> Unit)?) {
            negativeCallback = callback
        }

        override fun onPositiveClick() {
            super.onPositiveClick()

            positiveCallback?.invoke()
        }
    }

    /**
     * Gives no offset to the first two and the last three adapter positions and the standard
     * vertical divider offset to the rest. For example, with 10 items, positions 0, 1 and 7 to 9
     * get none, and 2 to 6 get the divider.
     */
    class DetailDividerDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)
            val adapter = parent.adapter
            val count = adapter?.itemCount ?: 0
            // no divider around the header and footer views
            var right = count - 3
            if (position < 2 || position >= right) {
                outRect.set(0, 0, 0, 0)
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    companion object {
        private const val DETAIL_TYPE_WORK = 1

        // play states of the whole audio report
        private const val PLAY_STATE_IDLE = 1
        private const val PLAY_STATE_PAUSED = 2
        private const val PLAY_STATE_PLAYING = 3
        private const val PLAY_STATE_DOWNLOADING = 4

        // states of a single voice remark
        private const val REMARK_STATE_IDLE = 1
        private const val REMARK_STATE_PLAYING = 2
        private const val REMARK_STATE_DOWNLOADING = 3
        private const val REMARK_STATE_OFFLINE = 4
        private const val REMARK_STATE_DOWNLOAD_UNAVAILABLE = 5
        private const val REMARK_STATE_UPLOADING = 6
        private const val REMARK_STATE_UPLOAD_FAILED = 7

        private const val RECORD_STATE_IDLE = 0
        private const val RECORD_STATE_RECORDING = 1
        private const val RECORD_STATE_RELEASE_TO_CANCEL = 2
        private const val RECORD_STATE_COUNT_DOWN = 3

        /**
         * Longest clip in milliseconds; it drives the count-down and caps the uploaded duration.
         */
        private const val MAX_RECORD_DURATION = 60000L

        /**
         * Broadcast action used by the dialogs above and registered in createRegistry.
         */
        private const val DIALOG_BUTTON_CLICKED = "DIALOG_BUTTON_CLICKED"

        private val TAG = ExhibitDetailActivity::class.java.simpleName

        /**
         * The key is the class's simple name plus a suffix, for example
         * "ExhibitDetailActivity.detail.type".
         */
        val DETAIL_TYPE_KEY = "${TAG}.detail.type"
        val REMARK_ID_KEY = "${TAG}.remark.id"
    }

    /** The extras other screens open this page with: the detail type (1 a work, 2 a remark). */
    object ExtraKeys {
        /**
         * Both accessors return the same DETAIL_TYPE_KEY.
         */
        @JvmStatic
        fun getEnvKey(): String = DETAIL_TYPE_KEY

        @JvmStatic
        fun fromKey(): String = DETAIL_TYPE_KEY
    }
}
