/*
 * Shows a paged, pull-to-refresh list that mixes audio "show" rows and video rows, with one shared
 * audio player and in-row video players. Subclasses supply the page fetch, the row views, the
 * empty state and the detail screen. loadData feeds onLoadDataSuccess or onLoadDataFailed, which
 * fill showAndVideoMetas for ReportAdapter. Audio playback is a small state machine kept in
 * selectedPosition, playingLocalAudio and two per-position status maps; the row click delegate,
 * the player callback and the lifecycle methods all read and reset it. Like broadcasts, read
 * events and results from video screens patch entries in place and redraw the list.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowAndVideoMeta
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.ShowRemarkType
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterVideoItem
import com.vallenix.android.zebramath.exhibit.ui.FixIRecyclerView
import com.vallenix.android.zebramath.exhibit.ui.LessonMessageView
import com.vallenix.android.zebramath.exhibit.ui.MissionExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.MissionExhibitedReportAdapterVideoItem
import com.vallenix.android.zebramath.exhibit.ui.MyExhibitedReportAdapterItem
import com.vallenix.android.zebramath.exhibit.ui.MyExhibitedReportAdapterVideoItem
import com.vallenix.android.zebramath.exhibit.ui.PublisherView
import com.vallenix.android.zebramath.lesson2.download.ResourceDownloader
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.lesson2.ui.LoadMoreView
import com.vallenix.android.zebramath.lesson2.ui.NoMoreFooterView
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.navibar.BackAndTextBar
import com.zensazo.android.common.ui.tip.EmptyTipView
import retrofit2.HttpException
import unnamed.ApiCallback2
import unnamed.ActivityScope
import unnamed.ActivityRouter
import unnamed.BroadcastRegistry
import unnamed.AudioPlayer
import unnamed.BroadcastIntent
import unnamed.ClickUtils
import unnamed.DimenUtils
import unnamed.Dimens
import unnamed.DownloadQueue
import unnamed.Analytics
import unnamed.FrogLogger
import unnamed.JsonUtils2
import unnamed.MissionAudioDownloader
import unnamed.MissionAudioFiles
import unnamed.NetworkUtils
import unnamed.RemarkAudioDownloader
import unnamed.RemarkReadEvent
import unnamed.ToastUtils
import unnamed.DelayedTasks
import unnamed.bindView
import unnamed.ViewUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.HashMap

/**
 *  Activity 的使用例子
 *
 *  （1）重写 getShowMetaVideoList，返回数据
 *  （2）重写 openReportDetail，到对应的详情页
 */
abstract class BaseExhibitedReportListActivity: BaseActivity() {

    /**
     * Footer spinner shown while a further page loads. It is hidden when a page comes back short,
     * and after a failed further page it becomes a tap-to-retry control.
     */
    private var loadMoreView : LoadMoreView? = null

    /**
     * End-of-list footer. It is created and added at most once, after a short further page, and
     * the next refresh that comes back short removes it again.
     */
    private var noMoreFooterView: NoMoreFooterView? = null

    /**
     * Tells which status map the selected audio lives in. True means a teacher remark
     * (positionToRemarkStatusMap); false means the student's own work
     * (positionToMissionStatusMap).
     */
    private var playingLocalAudio: Boolean = false

    /**
     * Video row chosen by the last updateCurrentVideo pass. Its player time is saved into the list
     * when another row takes over, when no row qualifies, or when the screen pauses.
     */
    private var lastVisibleVideoItem : BaseExhibitedReportAdapterVideoItem? = null

    /**
     * Passed to every page fetch and every video bind. createVideoFrogData adds it to click logs
     * only when it is not 0.
     */
    open val missionId: Int = 0

    /** The page name the click logs carry. */
    override val pageName: String = ""

    // 成员变量
    private var adapter : ReportAdapter = ReportAdapter()
    /**
     * Backing list of ReportAdapter; each entry's show flag picks its row type. An index here is
     * the adapter position, and that same index is the key in both status maps.
     */
    private val showAndVideoMetas: MutableList<ShowAndVideoMeta> = mutableListOf()

    // 老师点评音频状态：1 空闲，2 播放中，3 下载中
    private val positionToRemarkStatusMap : HashMap<Int, Int> = hashMapOf()
    // 学生作品音频状态：1 空闲，2 暂停，3 播放中，4 下载中
    private val positionToMissionStatusMap : HashMap<Int, Int> = hashMapOf()

    /**
     * Adapter position of the row that owns the current audio, or -1 when none does. Every audio
     * path checks it before touching the player, and stopAudio, completion and failures set it
     * back to -1.
     */
    private var selectedPosition : Int = -1

    /**
     * One player shared by all rows, so starting any audio first stops, pauses or cancels whatever
     * the selected row holds.
     */
    private var audioPlayer : AudioPlayer = AudioPlayer()

    private val frogLogger = FrogLogger.getInstance()

    /**
     * Views are bound lazily through bindView from the layout named by getLayoutId.
     */
    protected val titleBar: BackAndTextBar by bindView(R.id.title_bar)

    private val recyclerView: FixIRecyclerView by bindView(R.id.recycler_view)

    protected val emptyTipView: EmptyTipView by bindView(R.id.empty_tip)

    private val failedTipView: FailedTipView by bindView(R.id.failed_tip)

    companion object {
        private val TAG = BaseExhibitedReportListActivity::class.java.simpleName
        // Broadcast actions built from the class's simple name. createRegistry listens for both,
        // and onBroadcast tells them apart by action.
        val LIKE_STATE_CHANGED_ACTION = "${TAG}.broadcast.like.state.changed"
        val VIDEO_LIKE_STATE_CHANGED_ACTION = "${TAG}.broadcast.video.like.state.changed"

        // Extra keys for the new liked flag and like count. onBroadcast reads the same two keys
        // for show likes and video likes.
        val LIKE_EXTRA = "${TAG}.like"
        val LIKE_COUNT_EXTRA = "${TAG}.like.count"

        val likeKey get() = LIKE_EXTRA
        val likeCountKey get() = LIKE_COUNT_EXTRA

        /** The screen listing who liked a work; this build has none, so opening it fails. */
        fun getLikeListActivityClass(): Class<out Activity> =
                throw ActivityNotFoundException("no like list screen")

        // Adapter view types. getItemViewType returns TYPE_SHOW for entries whose show flag is set
        // and TYPE_VIDEO otherwise.
        private const val TYPE_SHOW: Int = 1
        private const val TYPE_VIDEO: Int = 2

        /** The request a video screen opened from a list answers with the played video. */
        const val REQUEST_PLAY_STATUS: Int = unnamed.ReportShareNavigator.REQUEST_PLAY_STATUS

        // Plain accessors for the key and action strings above, for code that prefers functions to
        // properties.
        fun likeExtraKey() = LIKE_EXTRA
        fun likeCountExtraKey() = LIKE_COUNT_EXTRA
        fun likeStateChangedAction() = VIDEO_LIKE_STATE_CHANGED_ACTION

        // What the rows' like delegates read and set on their list screen.
        internal fun isKeepScreenOn(activity: BaseExhibitedReportListActivity) =
                activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        // isKeepScreenOn reads (flags and FLAG_KEEP_SCREEN_ON) != 0, because infix and binds
        // tighter than !=. These accessors give the rows' like delegates the activity's private
        // list, logger, log builders and screen flag.
        internal fun setKeepScreenOnFlag(activity: BaseExhibitedReportListActivity, on: Boolean) = activity.setKeepScreenOnFlag(on)
        internal fun getMetas(activity: BaseExhibitedReportListActivity): List<ShowAndVideoMeta> = activity.showAndVideoMetas
        internal fun getYtkActivity(activity: BaseExhibitedReportListActivity): Activity = activity
        internal fun buildShowFrogData(activity: BaseExhibitedReportListActivity, showMeta: ShowMeta, button: String) = activity.createFrogData(showMeta, button)
        internal fun buildVideoFrogData(activity: BaseExhibitedReportListActivity, video: Video, button: String) = activity.createVideoFrogData(video, button)
        internal fun getFrogLogger(activity: BaseExhibitedReportListActivity) = activity.frogLogger
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here for RemarkReadEvent and unregistered in onDestroy. The pair limits
        // delivery to the activity's lifetime.
        EventBus.getDefault().register(this)
        // Wires the list, footers, listeners and player, and starts the first page load.
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A returning video screen may hand back its video as JSON under this key. Every entry
        // with the same video id takes the returned object in place of its own.
        data?.getStringExtra("exhibit_cursor_video")?.let { videoStr ->

            val video : Video = JsonUtils2.fromJson(videoStr, Video::class.java)

            showAndVideoMetas
                    .filter {
                        meta -> meta.video?.id == video.id
                    }
                    .forEach {meta ->
                        meta.video = video
                    }

            // The remembered visible row also takes the returned video when it shows the same id.
            lastVisibleVideoItem?.takeIf { it.video?.id == video.id }?.apply {
                lastVisibleVideoItem?.video = video
            }
        }

        // Runs on every result, with or without data. True makes the current video resume its
        // cached player instead of seeking to its saved progress.
        updateCurrentVideo(true)
    }

    /** Each list screen names its title here; initView runs it first. */
    protected open fun initTitle() {
    }

    protected open fun initView() {
        // The subclass title is set before the list is wired.
        initTitle()
        // 滑到顶部
        titleBar.setOnClickListener {
            // Tapping the title bar scrolls back to the top. A second tap inside the
            // fast-double-click window is ignored.
            if (!ClickUtils.isFastDoubleClick()) {
                recyclerView.smoothScrollToPosition(0)
            }
        }

        // Vertical list; the refresh header uses the same topic colour as the footers.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setRefreshHeaderView(PullToRefreshHeader(activity, R.color.exhibit_topic_text))
        recyclerView.setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh() {
                // Start ids 0 and 0 mark a first page, so onLoadDataSuccess clears the list before
                // adding the new entries.
                loadData(0, 0)
            }
        })

        loadMoreView = LoadMoreView.inflateView(LayoutInflater.from(activity))
        // The cast expects LoadMoreView's layout to hold a TextView with footer_text; its text is
        // recoloured to match the refresh header.
        val loadingTip = loadMoreView?.findViewById<View>(R.id.footer_text) as TextView
        loadingTip.context?.resources?.let {
            loadingTip.setTextColor(it.getColor(R.color.exhibit_topic_text))
        }
        // Footer and load-more listener are set before the adapter, so the first short page can
        // already hide the footer.
        recyclerView.setLoadMoreFooterView(loadMoreView)

        recyclerView.setOnLoadMoreListener(object: OnLoadMoreListener {
            override fun onLoadMore() {
                loadMoreData()
            }
        })
        recyclerView.setIAdapter(adapter)
        // Adds 11dp above the first row and 11dp below the last row.
        recyclerView.addItemDecoration(SpacingItemDecoration())

        failedTipView.setTip("加载失败，点击重新加载")
        // Retry hides the error view and reloads from the first page.
        failedTipView.delegate = {
            failedTipView.visibility = View.GONE
            loadData(0, 0)
        }

        // 加载数据
        loadData(0, 0)

        // 音频播放结束后重置状态
        audioPlayer.init(activity, object: AudioPlayer.Callback {
            override fun onCompletion(completed: Boolean) {
                // Only a finished playback resets state. The selected row goes back to 1 (idle) in
                // whichever map playingLocalAudio points to, the selection is cleared and the
                // screen may sleep again. When completed is false nothing changes.
                if (completed){
                    if (selectedPosition != -1) {
                        if (playingLocalAudio) {
                            positionToRemarkStatusMap.put(selectedPosition, 1)
                        }else{
                            positionToMissionStatusMap[selectedPosition] = 1
                        }
                        selectedPosition = -1
                        adapter.notifyDataSetChanged()
                    }
                    setKeepScreenOnFlag(false)
                }
            }
        })

        // 监听视频播放状态
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The current video is re-checked only once scrolling stops, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentVideo(false)
                }
            }
        })
    }

    /**
     * Click handler given to every audio row in ShowViewHolder.bind. Each method receives the
     * adapter position and indexes showAndVideoMetas with it.
     */
    private val adapterDelegate: BaseExhibitedReportAdapterItem.ExhibitedReportAdapterItemDelegate = object: BaseExhibitedReportAdapterItem.ExhibitedReportAdapterItemDelegate{
        override fun onCommentClick(position: Int, view: View) {
            // Any current audio stops first. A row with no teacher remark then does nothing more.
            stopAudio()
            val meta = showAndVideoMetas[position]
            val remark = meta.showMeta?.teacherShowRemark ?: return
            // Hybrid video remarks log commenttype 4 and go to onRemarkClick. All other remarks
            // log commenttype 2 and go to onRemarkClickWithView with the tapped view. Both hooks
            // do nothing unless a subclass overrides them.
            if (remark.type == ShowRemarkType.HYBRID_VIDEO.type) {
                Analytics.log("/click/$pageName/playcommentButton",
                        "missionId" to remark.missionId,
                        "showId" to remark.showId,
                        "likeNum" to meta.showMeta?.likeCount,
                        "starCount" to meta.showMeta?.starCount,
                        "commentId" to remark.id,
                        "commenttype" to 4)
                onRemarkClick(remark)
                return
            }
            Analytics.log("/click/$pageName/playcommentButton",
                    "missionId" to remark.missionId,
                    "showId" to remark.showId,
                    "likeNum" to meta.showMeta?.likeCount,
                    "starCount" to meta.showMeta?.starCount,
                    "commentId" to remark.id,
                    "commenttype" to 2)
            onRemarkClickWithView(remark, view)
        }

        override fun onItemClick(position: Int) {
            stopAudio()
            // Routes the row's report H5 url through ActivityRouter. A missing showMeta gives a
            // blank ShowMeta for the log.
            ActivityRouter.route(showAndVideoMetas[position].showMeta?.reportH5Url)
            frogLogger.log(createFrogData(showAndVideoMetas[position].showMeta ?: ShowMeta(), "audiodetailButton"))
        }

        override fun onPlayClick(position: Int) {
            // Logged as playStatus. It stays 2 when the selected work audio was playing (status
            // 3), whether the tap pauses it or moves to another row. Every other path sets it to
            // 1.
            var playStatus = 2
            if (selectedPosition != -1) {
                // The selection is a teacher remark. It is stopped (2) or its download cancelled
                // (3), and in either case the tapped row's work audio starts.
                if (playingLocalAudio) {
                    when (positionToRemarkStatusMap[selectedPosition]) {
                        2 -> {
                            audioPlayer.stop()
                            positionToRemarkStatusMap[selectedPosition] = 1
                            setKeepScreenOnFlag(false)
                        }
                        3 -> {
                            RemarkAudioDownloader.cancel()
                            positionToRemarkStatusMap[selectedPosition] = 1
                        }
                    }
                    downloadAudioFile(position)
                    playStatus = 1
                } else {
                    val status = positionToMissionStatusMap[selectedPosition]
                    // Tap on the playing row pauses it (3 -> 2). A tap on another row stops the
                    // old audio and starts the new row's audio.
                    if (status == 3) {
                        if (selectedPosition == position) {
                            audioPlayer.pause()
                            positionToMissionStatusMap[selectedPosition] = 2
                        } else {
                            audioPlayer.stop()
                            positionToMissionStatusMap[selectedPosition] = 1
                            downloadAudioFile(position)
                        }
                    } else {
                        when (status) {
                            // A download is in progress, so it is cancelled. The same row is then
                            // just deselected; another row starts its own download.
                            4 -> {
                                MissionAudioDownloader.cancel()
                                positionToMissionStatusMap[selectedPosition] = 1
                                if (selectedPosition == position) {
                                    selectedPosition = -1
                                } else {
                                    downloadAudioFile(position)
                                }
                            }
                            // The selection is paused. The same row resumes (2 -> 3); another row
                            // stops the paused audio and starts its own.
                            2 -> {
                                if (selectedPosition == position) {
                                    audioPlayer.resume()
                                    positionToMissionStatusMap[selectedPosition] = 3
                                } else {
                                    audioPlayer.stop()
                                    positionToMissionStatusMap[selectedPosition] = 1
                                    downloadAudioFile(position)
                                }
                            }
                            // Idle selection: the tapped row starts. A selected position with no
                            // map entry matches no branch, so nothing starts.
                            1 -> downloadAudioFile(position)
                        }
                        playStatus = 1
                    }
                }
            } else {
                // Nothing is selected, so the tapped row's work audio starts.
                downloadAudioFile(position)
                playStatus = 1
            }

            // Logged with the row's show ids and like and star counts, plus the playStatus worked
            // out above.
            val data = createFrogData(showAndVideoMetas[position].showMeta ?: ShowMeta(), "playButton")
            data.extra("playStatus", playStatus)
            frogLogger.log(data)
            // Redraws every row so each one picks up its status from the maps in
            // ShowViewHolder.bind.
            adapter.notifyDataSetChanged()
        }

        override fun onVoiceClick(position: Int) {
            val remark = showAndVideoMetas[position].showMeta?.teacherShowRemark
            if (remark != null) {
                // Logged with commenttype 1, even when the remark turns out to have no audio url.
                Analytics.log("/click/$pageName/playcommentButton",
                        "missionId" to remark.missionId,
                        "showId" to remark.showId,
                        "likeNum" to showAndVideoMetas[position].showMeta?.likeCount,
                        "starCount" to showAndVideoMetas[position].showMeta?.starCount,
                        "commentId" to remark.id,
                        "commenttype" to 1)
            }

            // 标记点评已读
            if (remark != null && !remark.read) {
                // Marked read locally first, so the next redraw already shows it as read. The
                // server call then sets it again and redraws on success.
                remark.read = true
                ShowApi.putUnreadRemarkState(remark.id).call(activity, object : ApiCallback2<Void>() {
                    override fun onSuccess(data: Void?) {
                        super.onSuccess(data)
                        remark.read = true
                        adapter.notifyDataSetChanged()
                    }
                })
            }

            if (selectedPosition != -1) {
                // Work audio is selected. Playing (3), downloading (4) or paused (2) audio is
                // stopped or cancelled and reset to 1, and then the remark plays.
                if (!playingLocalAudio) {
                    when (positionToMissionStatusMap[selectedPosition]) {
                        3 -> {
                            audioPlayer.stop()
                            positionToMissionStatusMap[selectedPosition] = 1
                        }
                        4 -> {
                            MissionAudioDownloader.cancel()
                            positionToMissionStatusMap[selectedPosition] = 1
                        }
                        2 -> {
                            audioPlayer.stop()
                            positionToMissionStatusMap[selectedPosition] = 1
                        }
                    }
                    playRemarkAudio(position)
                } else {
                    // Remark audio is selected. Tapping the same row while it plays (2) or
                    // downloads (3) stops it and clears the selection, a toggle; tapping another
                    // row stops the old audio and plays the new one.
                    when (positionToRemarkStatusMap[selectedPosition]) {
                        2 -> {
                            audioPlayer.stop()
                            positionToRemarkStatusMap[selectedPosition] = 1
                            setKeepScreenOnFlag(false)
                            if (selectedPosition == position) {
                                selectedPosition = -1
                            } else {
                                playRemarkAudio(position)
                            }
                        }
                        3 -> {
                            RemarkAudioDownloader.cancel()
                            positionToRemarkStatusMap[selectedPosition] = 1
                            if (selectedPosition == position) {
                                selectedPosition = -1
                            } else {
                                playRemarkAudio(position)
                            }
                        }
                        // Idle remark selection: the tapped row plays. A status outside 1 to 3
                        // matches no branch.
                        1 -> playRemarkAudio(position)
                    }
                }
            } else {
                playRemarkAudio(position)
            }

            adapter.notifyDataSetChanged()
        }

        override fun onRootClick(position: Int) {
            // Audio stops before the detail screen opens. A missing showMeta opens id 0.
            stopAudio()
            val meta = showAndVideoMetas[position]
            openReportDetail(meta.showMeta?.id ?: 0L)
            frogLogger.log(createFrogData(meta.showMeta ?: ShowMeta(), "reportdetailButton"))
        }
    }

    /**
     * Picks which video row is current after a scroll, a page load, a resume or a returning
     * result. Nothing happens off Wi-Fi.
     */
    private fun updateCurrentVideo(fromOnActivityResult: Boolean) {
        if (!NetworkUtils.isWifi()){
            return
        }

        val currentVisibleVideoItem = findVisibleVideoItem()

        // The previous row's progress is saved when no row qualifies or a different row does. It
        // is not saved again while the same row stays current.
        if (currentVisibleVideoItem == null || currentVisibleVideoItem != lastVisibleVideoItem){
            // 保存当前的视频进度
            saveVideoProgress()
        }

        // Only a video with a saved progressTime is moved: it seeks to that time after a scroll or
        // load, or resumes its cached player after a result. lastVisibleVideoItem changes only
        // when a row qualifies, so with none it still names the old row.
        currentVisibleVideoItem?.apply {
            // 播放当前的视频
            val video = showAndVideoMetas[position].video

            video?.progressTime?.let {

                if (!fromOnActivityResult){
                    seekTo(it.toInt())
                }else{
                    resumeCachedPlayer()
                }
            }

            lastVisibleVideoItem = this
        }
    }

    /**
     * Returns the first child, in child order, that is a video row and passes both bounds checks
     * against the list's global visible rect. Returns null when none does.
     */
    private fun findVisibleVideoItem(): BaseExhibitedReportAdapterVideoItem? {
        val visibleRect = Rect()
        recyclerView.getGlobalVisibleRect(visibleRect)

        (0 until recyclerView.childCount)
                .asSequence()
                .map { recyclerView.getChildAt(it) }
                .filter {
                    it.getGlobalVisibleRect(Rect())
                    it is BaseExhibitedReportAdapterVideoItem
                            && it.getViewTop() > visibleRect.top && it.bottom < visibleRect.bottom
                }
                .map {
                    it as BaseExhibitedReportAdapterVideoItem
                }
                .forEach {
                    return it
                }
        return null
    }

    private fun saveVideoProgress() {
        lastVisibleVideoItem?.let {
            // Reads the player's current playback time, or 0 when the row has no player, and
            // stores it on the list entry at the row's position.
            val progress = it.mLivePlayer?.currentPlaybackTime ?: 0f
            showAndVideoMetas[it.position].apply {
                video?.progressTime = progress
            }
        }
    }

    private fun loadData(startId: Long, startVid: Long) {
        // Runs the suspend fetch in the activity's coroutine context. Any exception counts as a
        // failure, carrying the HTTP status code, or 0 for errors that are not HTTP errors.
        launch(ActivityScope.contextOf(this)) {
            try {
                val response = getShowMetaVideoList(startId, startVid, missionId)
                onLoadDataSuccess(startId, startVid, response)
            } catch (e: Exception) {
                onLoadDataFailed(startId, startVid, (e as? HttpException)?.code() ?: 0)
            }
        }
    }

    /**
     * Called with the last ids from loadMoreData, or with both 0 for a first page. A null result
     * is handled like an empty page.
     */
    abstract suspend fun getShowMetaVideoList(startId: Long, startVid: Long, missionId: Int)
    : List<ShowAndVideoMeta>?

    protected open fun onLoadDataSuccess(startId: Long, startVid: Long, response: List<ShowAndVideoMeta>?) {
        // The refresh spinner stops and the error view hides, whatever the page holds.
        recyclerView.setRefreshing(false)
        recyclerView.visibility = View.VISIBLE
        failedTipView.visibility = View.GONE

        // A first page replaces the list. An empty or null first page hides the list and hands
        // over to setEmptyState(false).
        if (startId == 0L && startVid == 0L) {
            showAndVideoMetas.clear()
            if (response == null || response.isEmpty()) {
                // 下拉刷新后修改状态
                recyclerView.visibility = View.GONE
                setEmptyState(false)
                return
            }
        }


        // 小于预计返回条数
        if (response != null && response.size >= 15) {
            recyclerView.setLoadMoreEnabled(true)
        } else {
            recyclerView.setLoadMoreEnabled(false)

            loadMoreView?.let {
                ViewUtils.setVisible(it, false)
            }

            // A short first page removes an old end footer. A short further page adds the footer,
            // only if it is not already there.
            if (startId == 0L && startVid == 0L) {
                // 下拉刷新后，需要先移除再添加
                noMoreFooterView?.let {
                    recyclerView.footerContainer.removeView(noMoreFooterView)
                    noMoreFooterView = null
                }
            }else{
                if (noMoreFooterView == null){
                    noMoreFooterView = NoMoreFooterView(activity)

                    noMoreFooterView?.apply {
                        setText("没有更多了")
                        setTextColor(this@BaseExhibitedReportListActivity.resources.getColor(R.color.exhibit_topic_text))
                        setImageResource(0)
                        setPadding(0, Dimens.defaultPadding, 0, DimenUtils.dp2px(25f))
                    }
                    recyclerView.addFooterView(noMoreFooterView)
                }
            }
        }

        // A null response adds nothing, but the list is still redrawn.
        response?.run {
            // Show and video entries are both kept, in the order of the response.
            showAndVideoMetas.addAll(this)
        }

        adapter.notifyDataSetChanged()


        // 检测视频播放状态
        DelayedTasks.runDelayed(300L) {
            updateCurrentVideo(false)
        }
    }

    /**
     * Errors with data on screen keep the list. A failed refresh shows a toast; a failed further
     * page stops the spinner and makes the footer tap-to-retry.
     */
    private fun onLoadDataFailed(startId: Long, startVid: Long, code: Int) {
        recyclerView.setRefreshing(false)
        if (showAndVideoMetas.isNotEmpty()) {
            if (startId == 0L && startVid == 0L) {
                ToastUtils.show("网络异常，请稍后再试")
                return
            }
            loadMoreView?.setLoading(false)
            loadMoreView?.setOnClickListener {
                loadMoreData()
            }
            return
        }

        // With nothing loaded, MyExhibitedVideoListActivity treats 403 as its empty state, passing
        // true. Every other case hides the list and shows the retry view.
        if (activity is MyExhibitedVideoListActivity) {
            if (code == 403) {
                setEmptyState(true)
                return
            }
            recyclerView.visibility = View.GONE
            failedTipView.visibility = View.VISIBLE
            return
        }
        recyclerView.visibility = View.GONE
        failedTipView.visibility = View.VISIBLE
    }

    /**
     * Called with false after an empty first page, and with true on a 403 in
     * MyExhibitedVideoListActivity.
     */
    abstract fun setEmptyState(fromPullToRefresh: Boolean)

    /**
     * The spinner goes on and the footer's tap-retry goes off before the request, so a retry tap
     * can't start a second load.
     */
    private fun loadMoreData() {
        loadMoreView?.setLoading(true)
        loadMoreView?.setOnClickListener(null)

        // Each start id is the id of the last entry of its kind, or 0 when there is none; for
        // example [show 10, video 7, show 12] gives 12 and 7. With an empty list both are 0, and
        // the load acts as a refresh.
        val startId = showAndVideoMetas.lastOrNull { it.show }?.showMeta?.id ?: 0L
        val startVid = showAndVideoMetas.lastOrNull { !it.show }?.video?.id ?: 0L
        loadData(startId, startVid)
    }

    abstract fun createAudioItem() : BaseExhibitedReportAdapterItem

    abstract fun createVideoItem() : BaseExhibitedReportAdapterVideoItem


    /**
     * Status 2 is set first. The file plays and the row moves to 3 only while isPaused is false
     * and MissionAudioFiles has a file for the url. A load that finishes while paused leaves the
     * row at 2, which onResume does not resume.
     */
    private fun loadAudio(position: Int, url: String?) {
        positionToMissionStatusMap[position] = 2
        if (!isPaused) {
            MissionAudioFiles.getFile(url)?.run {
                audioPlayer.setFile(this)
                audioPlayer.play()
                positionToMissionStatusMap[position] = 3
            }

        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Toggles the window's keep-screen-on flag. It is set when remark audio starts or audio
     * resumes in onResume, and cleared on the stop, pause and completion paths that call it with
     * false.
     */
    private fun setKeepScreenOnFlag(on: Boolean) {
        if (on) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()

        // The current video is re-checked 300 ms after resuming, the same delay used after each
        // page load.
        DelayedTasks.runDelayed(300L) {
            updateCurrentVideo(false)
        }


        // Audio resumes only if the selected row was playing when the screen paused: remark status
        // 2, or work status 3.
        if (selectedPosition != -1){
            // 恢复音频播放
            if (playingLocalAudio && positionToRemarkStatusMap[selectedPosition] == 2
                 || !playingLocalAudio && positionToMissionStatusMap[selectedPosition] == 3){
                audioPlayer.resume()
                setKeepScreenOnFlag(true)
            }
        }
    }

    /**
     * Saves video progress and pauses playing audio, but leaves the status maps as they are, so
     * onResume can tell what to resume.
     */
    override fun onPause() {
        super.onPause()

        // 保存视频播放进度
        saveVideoProgress()

        if (selectedPosition != -1 && audioPlayer.isPlaying()){
            audioPlayer.pause()
            setKeepScreenOnFlag(false)
        }
    }

    override fun getLayoutId(): Int  = R.layout.exhibit_activity_report_list


    /**
     *  事件总线，处理已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemarkReadEvent) {
        // Marks as read the first entry whose teacher remark id matches the event. Delivery is on
        // the main thread, where the adapter is changed.
        showAndVideoMetas
                .firstOrNull {
                    it.showMeta?.teacherShowRemark?.id == event.remarkId
                }
                ?.showMeta?.teacherShowRemark?.read = true

        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistered first, so no read event reaches the screen during teardown.
        EventBus.getDefault().unregister(this)

        // 视频状态处理
        repeat(recyclerView.childCount) {
            val childView = recyclerView.getChildAt(it)

            // Only attached MissionExhibitedReportAdapterVideoItem rows are torn down: preview and
            // play button are shown again, the player is stopped and the video view destroyed.
            if (childView is MissionExhibitedReportAdapterVideoItem) {
               with(childView){
                   previewImg.visibility = View.VISIBLE
                   playButton.visibility = View.VISIBLE
                   mLivePlayer?.stopPlay(true)
                   videoView.onDestroy()
               }
            }
        }

        // Cancels queued downloads under this tag and releases the player. Then any remark or work
        // audio download still running for the selection is cancelled.
        DownloadQueue.cancelAll("from_misstion_exhibit")
        audioPlayer.release()

        if (selectedPosition != -1) {
            if (playingLocalAudio && positionToRemarkStatusMap[selectedPosition] == 3) {
                RemarkAudioDownloader.cancel()
            }
            if (!playingLocalAudio && positionToMissionStatusMap[selectedPosition] == 4) {
                MissionAudioDownloader.cancel()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Logged after super.onBackPressed has run.
        FrogLogger.logClick(pageName, "returnButton")
    }

    /**
     * Adds both like actions to the base registry. Being final, subclasses can't drop them.
     */
    final override fun createRegistry(): BroadcastRegistry {
        return super.createRegistry()
                .addListener(LIKE_STATE_CHANGED_ACTION, this)
                .addListener(VIDEO_LIKE_STATE_CHANGED_ACTION, this)
    }

    /**
     * A show like updates the first entry with the matching show id and then still passes the
     * intent to super. A video like updates by video id and returns without passing it on.
     */
    final override fun onBroadcast(intent: Intent?) {
        // 点赞
        if (intent?.action == LIKE_STATE_CHANGED_ACTION) {

            val intent = BroadcastIntent(intent)
            val showId = intent.args.getLong("show.id")
            showAndVideoMetas.firstOrNull {
                it.showMeta?.id == showId
            }?.let {
                it.showMeta?.like = intent.args.getBoolean(LIKE_EXTRA)
                it.showMeta?.likeCount = intent.args.getInt(LIKE_COUNT_EXTRA)
                adapter.notifyDataSetChanged()
            }
        }

        // 视频点赞
        if (intent?.action == VIDEO_LIKE_STATE_CHANGED_ACTION) {
            val intent = BroadcastIntent(intent)
            val videoId = intent.args.getLong("video.id")

            showAndVideoMetas.firstOrNull {
                it.video?.id == videoId
            }?.let {
                it.video?.liked = intent.args.getBoolean(LIKE_EXTRA)
                it.video?.likeCount = intent.args.getInt(LIKE_COUNT_EXTRA)
                adapter.notifyDataSetChanged()
            }
            return
        }

        super.onBroadcast(intent)
    }

    /**
     * Attaches a like delegate chosen by the row's concrete type. The first matching check wins,
     * and other row types get none.
     */
    private fun setupItemDelegate(view: View, position: Int) {
        if (view is MissionExhibitedReportAdapterItem) {
            val publisherView = view.findViewById<PublisherView>(2131362655)
            publisherView.delegate = ShowLikeDelegate(this, position, publisherView)
            return
        }
        if (view is MissionExhibitedReportAdapterVideoItem) {
            val publisherView = view.findViewById<PublisherView>(2131362655)
            publisherView.delegate = VideoLikeDelegate(this, position, publisherView)
            return
        }
        if (view is MyExhibitedReportAdapterItem) {
            val lessonMessageView = view.findViewById<LessonMessageView>(2131362304)
            lessonMessageView.delegate = LessonLikeDelegate(this, position, lessonMessageView)
            return
        }
        if (view is MyExhibitedReportAdapterVideoItem) {
            val lessonMessageView = view.findViewById<LessonMessageView>(2131362304)
            lessonMessageView.delegate = LikeToggleDelegate(this, position, lessonMessageView)
        }
    }

    private fun bindVideoItem(item: BaseExhibitedReportAdapterVideoItem, video: Video, position: Int) {
        // The row gets this activity, its position and missionId together with the video.
        item.bindVideo(this, video, position, missionId)
    }

    private fun showAudioLoadFailedToast() {
        ToastUtils.showMessage("音频加载失败，请重试", false)
    }

    /**
     * Show rows log videoId 0 along with their mission, show, like and star values.
     */
    private fun createFrogData(showMeta: ShowMeta, button: String): FrogData {
        val data = FrogData("/click", pageName, button)
        data.extra("missionId", showMeta.missionId).extra("showId", showMeta.id).extra("videoId", 0)
                .extra("likeNum", showMeta.likeCount).extra("starCount", showMeta.starCount)
        return data
    }

    private fun createVideoFrogData(video: Video, button: String): FrogData {
        val data = FrogData("/click", pageName, button)
        // A video log carries missionId only when the screen has one, and always logs showId 0.
        if (missionId != 0) {
            data.extra("missionId", missionId)
        }
        data.extra("showId", 0).extra("videoId", video.id).extra("likeNum", video.likeCount)
        return data
    }

    // 停止当前音频并重置状态
    private fun stopAudio() {
        // A playing state is reset to idle. A downloading state is reset too, and its download
        // cancelled, so it can't start playing once nothing is selected.
        if (selectedPosition != -1) {
            if (playingLocalAudio) {
                if (positionToRemarkStatusMap[selectedPosition] == 2) {
                    positionToRemarkStatusMap[selectedPosition] = 1
                } else if (positionToRemarkStatusMap[selectedPosition] == 3) {
                    RemarkAudioDownloader.cancel()
                    positionToRemarkStatusMap[selectedPosition] = 1
                }
            } else {
                if (positionToMissionStatusMap[selectedPosition] == 3) {
                    positionToMissionStatusMap[selectedPosition] = 1
                } else if (positionToMissionStatusMap[selectedPosition] == 4) {
                    MissionAudioDownloader.cancel()
                    positionToMissionStatusMap[selectedPosition] = 1
                }
            }
            // The selection is cleared and the player stopped on every path, including an already
            // idle or paused state.
            selectedPosition = -1
            audioPlayer.stop()
            setKeepScreenOnFlag(false)
            adapter.notifyDataSetChanged()
        }
    }

    // 学生作品音频：已下载则直接播放，否则先下载
    private fun downloadAudioFile(position: Int) {
        // The selection moves to the tapped row before any download, so the callbacks and the maps
        // refer to it.
        selectedPosition = position
        playingLocalAudio = false
        val showMeta = showAndVideoMetas[position].showMeta
        if (MissionAudioDownloader.isDownloaded(showMeta?.userAudioReportUrl)) {
            loadAudio(position, showMeta?.userAudioReportUrl)
            return
        }
        val url = showMeta?.userAudioReportUrl
        // Status 4 while downloading. On success the file goes to loadAudio; on failure the row
        // resets to 1, the selection clears and a toast shows.
        positionToMissionStatusMap[position] = 4
        MissionAudioDownloader.download(url, {
            loadAudio(position, url)
        }, {
            positionToMissionStatusMap[position] = 1
            selectedPosition = -1
            adapter.notifyDataSetChanged()
            showAudioLoadFailedToast()
        })
    }

    // 老师点评音频：有缓存则直接播放，否则先下载
    private fun playRemarkAudio(position: Int) {
        // A missing or blank url returns at once and leaves the selection unchanged.
        val url = showAndVideoMetas[position].showMeta?.teacherShowRemark?.audioUrl ?: return
        if (url.isBlank()) {
            return
        }
        val file = RemarkAudioDownloader.getCachedFile(url)
        // A cached file plays at once. The row gets status 2, becomes the selection as remark
        // audio, and the screen is kept on.
        if (file != null) {
            audioPlayer.setFile(file)
            audioPlayer.play()
            positionToRemarkStatusMap[position] = 2
            selectedPosition = position
            playingLocalAudio = true
            setKeepScreenOnFlag(true)
            return
        }
        // With space and network the download starts and the row shows 3. The success callback
        // plays only if this row is still selected as remark audio, so a tap elsewhere or a cancel
        // in the meantime keeps it silent.
        if (ResourceDownloader.hasEnoughSpace() && NetworkUtils.isNetworkAvailable()) {
            RemarkAudioDownloader.download(url, object : RemarkAudioDownloader.Callback {
                override fun onDownloaded(file: File) {
                    if (selectedPosition == position && playingLocalAudio) {
                        audioPlayer.setFile(file)
                        audioPlayer.play()
                        positionToRemarkStatusMap[position] = 2
                        setKeepScreenOnFlag(true)
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onFailed() {
                    positionToRemarkStatusMap[position] = 1
                    adapter.notifyDataSetChanged()
                    showAudioLoadFailedToast()
                }
            })
            positionToRemarkStatusMap[position] = 3
            selectedPosition = position
            playingLocalAudio = true
            return
        }
        // Not enough space but network present gives the row status 5; no network at all gives
        // status 4. Both paths clear the selection.
        if (NetworkUtils.isNetworkAvailable()) {
            positionToRemarkStatusMap[position] = 5
            adapter.notifyDataSetChanged()
            selectedPosition = -1
            return
        }
        positionToRemarkStatusMap[position] = 4
        adapter.notifyDataSetChanged()
        selectedPosition = -1
    }

   /**
    * Hooks that do nothing by default. onCommentClick calls the first for hybrid video remarks and
    * the second for every other remark.
    */
   open fun onRemarkClick(remark: ShowRemark) {}
   open fun onRemarkClickWithView(remark: ShowRemark, clickView : View) {}

    abstract fun openReportDetail(showId: Long)


    inner class ShowViewHolder(itemView: BaseExhibitedReportAdapterItem) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // An entry without showMeta returns before any delegate is set. Rows with no map entry
            // bind as remark status 1 and work status 2.
            val showMeta = showAndVideoMetas[position].showMeta ?: return
            val remarkStatus = positionToRemarkStatusMap[position] ?: 1
            val missionStatus = positionToMissionStatusMap[position] ?: 2
            setupItemDelegate(itemView, position)
            (itemView as BaseExhibitedReportAdapterItem).run {
                delegate = adapterDelegate
                bind(showMeta, position, remarkStatus, missionStatus)
            }
        }
    }

    inner class VideoViewHolder(itemView: BaseExhibitedReportAdapterVideoItem) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // A video entry without a video returns before the delegate and the video are bound.
            val video = showAndVideoMetas[position].video ?: return
            setupItemDelegate(itemView, position)
            bindVideoItem(itemView as BaseExhibitedReportAdapterVideoItem, video, position)
        }
    }

    /**
     * Holders are created by view type and bound by the entry's show flag. Both come from the same
     * flag, so each holder matches its entry's kind.
     */
    inner class ReportAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_SHOW) {
                return ShowViewHolder(createAudioItem())
            }
            return VideoViewHolder(createVideoItem())
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (showAndVideoMetas[position].show) {
                (holder as ShowViewHolder).bind(position)
                return
            }
            (holder as VideoViewHolder).bind(position)
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            // A video row scrolled off screen has its player paused.
            if (holder is VideoViewHolder) {
                (holder.itemView as BaseExhibitedReportAdapterVideoItem).mLivePlayer?.pause()
            }
        }

        override fun getItemCount(): Int {
            return showAndVideoMetas.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (showAndVideoMetas[position].show) {
                TYPE_SHOW
            } else {
                TYPE_VIDEO
            }
        }
    }

    /**
     * 边距
     */
    private class SpacingItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With 5 rows, row 0 gets 11dp on top, row 4 gets 11dp below, and rows 1 to 3 get
            // none. A single row gets only the top gap, because position 0 is checked first.
            val position = parent.getChildLayoutPosition(view)
            val adapter = parent.adapter
            val count: Int

            if (null != adapter) {
                count = adapter.itemCount
            } else {
                count = 0
            }

            // 是否第一个
            if ( position == 0) {
                outRect.set(0, DimenUtils.dp2px(11f), 0, 0)
            } else if (position == count - 1) {
                // 是否最后一个
                outRect.set(0, 0, 0, DimenUtils.dp2px(11f))
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
