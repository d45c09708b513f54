/*
 * Shows the detail screen for one exhibited video: a preview image sized from the first frame's
 * dimensions, a muted, looping Tencent VOD player, the uploader's info and a strip of users who
 * liked it. Its data comes from the MvRx ExhibitVideoDetailViewModel, and each invalidate()
 * rebuilds the views from that state. The same pass creates and configures the player and starts
 * playback on Wi-Fi when the one-shot pending play event is still unhandled. A like is first
 * applied to the shared Video object, then sent through performLikeOrDislike and broadcast locally
 * so a list screen can update. The play button and the back action both store the current playback
 * position on the Video, so playback can resume from it later.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.exhibit.WidthFirstTransformation
import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.ui.LikeUsersView
import com.vallenix.android.zebramath.exhibit.viewmodel.ExhibitVideoDetailState
import com.vallenix.android.zebramath.exhibit.viewmodel.ExhibitVideoDetailViewModel
import com.vallenix.android.zebramath.exhibit.activity.BaseExhibitedReportListActivity
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.user.data.Profile
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.navibar.BackAndTextBar
import com.zensazo.android.common.progress.ui.ProgressView
import org.jetbrains.anko.sdk27.coroutines.onClick
import android.support.v4.content.LocalBroadcastManager
import unnamed.Analytics
import unnamed.BroadcastIntent
import unnamed.AgeTextFormatter
import unnamed.BitmapCache
import unnamed.DensityUtils
import unnamed.DelayedTasks
import unnamed.JsonParser
import unnamed.NetworkUtils
import unnamed.PlayerUtils
import unnamed.RemarkTimeFormatter
import unnamed.ScreenUtils
import unnamed.ToastUtils2
import unnamed.UserSession
import unnamed.VideoListLauncher
import unnamed.VodHelper
import unnamed.Event
import unnamed.bindView
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements ITXVodPlayListener so it can receive player events, but it is registered as the
 * listener only in the Wi-Fi branch of setPendingPlayEvent.
 */
class ExhibitVideoDetailFragment : BaseFragment(), ITXVodPlayListener {
    val viewModel: ExhibitVideoDetailViewModel by fragmentViewModel()
    private val mProgressBar: ProgressBar by bindView(R.id.progressBar)
    private val backAndTextBar: BackAndTextBar by bindView(R.id.back_and_text_bar)
    val progressView: ProgressView by bindView(R.id.load_progress_view)
    val failedTipView: FailedTipView by bindView(R.id.failed_tip_view)
    val userNameView: TextView by bindView(R.id.user_name)
    val userAgeView: TextView by bindView(R.id.user_age)
    val userAvatarView: ImageView by bindView(R.id.user_avatar)
    val userPublishTimeView: TextView by bindView(R.id.user_publish_time)
    val lessonProgressView: TextView by bindView(R.id.progress_info)
    private val playerWrapper: ViewGroup by bindView(R.id.preview_img_layout)
    val videoView: TXCloudVideoView by bindView(R.id.video_view)
    val previewImgView: ImageView by bindView(R.id.preview_img)
    val playButtonView: ImageView by bindView(R.id.play_btn)
    val likeUsersView: LikeUsersView by bindView(R.id.like_users_view)

    lateinit var video: Video


    /**
     * Stays null until a video with a URL reaches setPendingPlayEvent, which replaces it on every
     * such call. Every use is therefore null-safe.
     */
    private var player: ZebraVodPlayer? = null
    /**
     * One-shot start request. It is re-armed with Event(true) in onViewCreated, onPause and
     * updateByActivityResult, and setPendingPlayEvent starts playback only when
     * getContentIfNotHandled yields true.
     */
    private var pendingPlayEvent: Event<Boolean>? = null
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted with a 500 ms delay by updateLoadingView. It checks the state again when it runs, so
     * a load that finishes within 500 ms never shows the progress view.
     */
    val loadingRunnable: Runnable = Runnable {
        withState(viewModel) { state ->
            if (state.videoAsync is Loading) {
                progressView.visibility = View.VISIBLE
            } else {
                progressView.visibility = View.GONE
            }
        }
    }
    private val layoutId = R.layout.exhibit_fragment_video_detail
    /**
     * Set on each setPendingPlayEvent call. It decides whether the player starts fetching the
     * source right away or is only paused, and whether a later start just flips autoplay.
     */
    private var isCached: Boolean = false
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The line-count provider below adds one gap to the numerator because n avatars need only
        // n−1 gaps. For example, with a 1080 px screen, 360 px of side margins, a 12 px gap and 84
        // px avatars, (1080−360+12)/(84+12) = 732/96 = 7 under integer division.
        likeUsersView.avatarSize = DensityUtils.dip(28.0f)
        likeUsersView.showMoreIconForTheLastAvatar = false
        likeUsersView.showDefaultAvatarIfUrlIsNullOrEmpty = true
        // number of avatars of the given size that fit into one line
        likeUsersView.lineNumberProvider = { avatarSize ->
            (ScreenUtils.screenWidth - DensityUtils.dip(60.0f) * 2 + ScreenUtils.gap) / (avatarSize + ScreenUtils.gap)
        }

        // The request is refused while offline or while an earlier one is still in flight.
        // likeRequesting is cleared only by the performLikeOrDislike callback, so a failed
        // callback would keep it set.
        likeUsersView.setLikeClickListener {
            if (!NetworkUtils.isConnected()) {
                ToastUtils2.show("网络异常")
                return@setLikeClickListener
            }
            if (likeRequesting) {
                return@setLikeClickListener
            }
            withState(viewModel) {
                val video: Video = it.video ?: return@withState
                likeRequesting = true
                // fromType 0 logs under the moment page and any other value logs under the report
                // page. The like status is read before the toggle below, so it records the state
                // the user tapped.
                if (it.fromType == 0) {
                    Analytics.log(
                        "/click/MyMomentVideo/likeButton",
                        *getVideoIdAndMissionId(),
                        "likeNum" to (video.likeUsers?.size ?: 0),
                        "likeStatus" to getLikeStatus()
                    )
                } else {
                    Analytics.log(
                        "/click/ReportDetailPage/likeButton",
                        *getVideoIdAndMissionId(),
                        "likeNum" to (video.likeUsers?.size ?: 0),
                        "likeStatus" to getLikeStatus()
                    )
                }
                // This assumes the current user sits at index 0, because the like path below
                // prepends them. If the first entry is someone else, the list is left as it is but
                // liked still becomes false.
                if (video.liked) {
                    val likeUsers =
                        ArrayList<Profile>(video.likeUsers ?: ArrayList<Profile>())
                    val firstLikeUser = likeUsers.firstOrNull()
                    if (firstLikeUser?.userId == UserSession.instance.getProfile()?.userId) {
                        likeUsers.removeAt(0)
                    }
                    video.likeUsers = likeUsers
                    video.liked = false
                    // likeCount is recomputed from the list size rather than decremented, so it
                    // always matches the avatars that are shown.
                    video.likeCount = video.likeUsers?.size ?: 0
                    likeUsersView.bindUsers(getLikeUserAvatars(video))
                    viewModel.performLikeOrDislike(false) {
                        likeRequesting = false
                    }
                    // The broadcast goes out right after the local change, before the server reply
                    // arrives.
                    updateLikeStateInList()
                } else {
                    // The current user is prepended only if a profile exists. Without one, liked
                    // becomes true while the list and count stay unchanged.
                    val likeUsers =
                        ArrayList<Profile>(video.likeUsers ?: ArrayList<Profile>())
                    val currentUser = UserSession.instance.getProfile()
                    if (currentUser != null) {
                        likeUsers.add(0, currentUser)
                    }
                    video.likeUsers = likeUsers
                    video.liked = true
                    video.likeCount = video.likeUsers?.size ?: 0
                    // Here the request is sent from the completion callback given to bindUsers,
                    // not immediately as in the unlike path.
                    likeUsersView.bindUsers(getLikeUserAvatars(video)) {
                        viewModel.performLikeOrDislike(true) {
                            likeRequesting = false
                        }
                    }
                    updateLikeStateInList()
                }
            }
        }

        likeUsersView.bottomFatDivider.visibility = View.GONE

        // Default tip text. The delegate hides the tip and reloads; updateFailView may later
        // replace the text.
        failedTipView.setTip("加载失败，点击重新加载")
        failedTipView.delegate = {
            failedTipView.visibility = View.GONE
            viewModel.loadData()
        }

        playButtonView.setOnClickListener {
            jumpToVideoList()
        }
        playerWrapper.onClick {
            jumpToVideoList()
        }

        // Armed here so the first invalidate that carries a video starts playback.
        pendingPlayEvent = Event(true)

        // The root view has to be focusable and focused to receive key events. Reacting only to
        // ACTION_UP handles each back press once.
        getView()?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    onBackBtnPressed()
                    true
                } else {
                    false
                }
            }
        }

        backAndTextBar.leftView.setOnClickListener {
            onBackBtnPressed()
            withState(viewModel) {
                if (it.fromType == 0) {
                    Analytics.log(
                        "/click/MyMomentVideo/returnButton"
                    )
                }
            }
        }

        // A video passed in the arguments lets the preview be sized and its first frame loaded
        // before the view model returns data. The width is the screen width minus 15 dp on each
        // side. Without that argument the preview uses the maximum height.
        arguments?.getString("exhibit_cursor_video")?.let {
            val video: Video = JsonParser.parse(it, Video::class.java)
            val previewWidth = ScreenUtils.screenWidth - DensityUtils.dip(15.0f) * 2
            applyVideoSize(video.firstFrameWidth, video.firstFrameHeight, previewWidth)
            loadFirstFrame(video)
        } ?: kotlin.run {
            val layoutParams = previewImgView.layoutParams
            layoutParams.height = maxVideoHeight
            previewImgView.layoutParams = layoutParams
        }

        // fromType 1 logs the report page entry and 0 logs the moment entry; any other value logs
        // nothing.
        withState(viewModel) {
            if (it.fromType == 1) {
                Analytics.log(
                    "/event/ReportDetailPage/enter",
                    *getVideoIdAndMissionId()
                )
            } else if (it.fromType == 0) {
                Analytics.log(
                    "/event/MyMomentVideo/enter",
                    *getVideoIdAndMissionId()
                )
            }
        }
    }

    /**
     * Saves the position on the state's video so the PREPARED event can seek back to it. It also
     * re-arms the pending play event, so the next invalidate restarts playback.
     */
    override fun onPause() {
        super.onPause()
        playButtonView.visibility = View.VISIBLE
        player?.pause()
        player?.currentPlaybackTime
        pendingPlayEvent = Event(true)

        withState(viewModel) {
            it.video?.let {
                val passedTime: Float = player?.currentPlaybackTime ?: 0.0f
                it.progressTime = passedTime
            }
        }
    }

    /**
     * Removing the callback keeps loadingRunnable from touching views after they are gone. The
     * visibilities are reset to the preview state before the video view is destroyed and the
     * player stopped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(loadingRunnable)
        videoView.visibility = View.GONE
        previewImgView.visibility = View.VISIBLE
        playButtonView.visibility = View.VISIBLE
        videoView.onDestroy()
        player?.stop()
    }

    /**
     * Order of the refresh: layout and profile, then the like strip, then the player setup and
     * pending start, then the loading and failure views.
     */
    override fun invalidate() {
        withState(viewModel) {
            val video = it.video
            withState(viewModel) { state ->
                updateByVideo(state)
            }

            this.run {
                video?.let {
                    // Null avatar URLs become empty strings so the list keeps one entry per liker;
                    // likeUsersView was set up to draw a default avatar for those.
                    likeUsersView.bindUsersWithState(it.likeUsers?.map { profile -> profile.avatarUrl ?: "" },
                        it.liked)
                }
                setPendingPlayEvent(video)
                withState(viewModel) {
                    updateLoadingView(it)
                }
                withState(viewModel) {
                    updateFailView(it)
                }
            }
        }
    }

    /**
     * WidthFirstTransformation gets the preview's current width and the min/max height bounds.
     * Before layout that width can still be 0.
     */
    fun loadFirstFrame(video: Video) {
        val options =
            RequestOptions().transform(
                WidthFirstTransformation(
                    previewImgView.width, minVideoHeight, maxVideoHeight
                )
            )
        Glide.with(this).load(video.firstFrameImgUrl).apply(options).into(previewImgView)
    }

    /**
     * height = width / videoWidth × videoHeight, then clamped. For example, width 1000 and a
     * 720×1280 frame give 1777, which becomes maxVideoHeight. A zero videoWidth gives Infinity,
     * which toInt turns into Int.MAX_VALUE and then max height; 0/0 gives NaN, then 0, then min
     * height. With a null previewWidth the view's current width is used.
     */
    private fun applyVideoSize(videoWidth: Int, videoHeight: Int, previewWidth: Int?) {
        val width: Int = previewWidth ?: previewImgView.width
        val calculatedHeight =
            clampHeight((width.toFloat() / videoWidth.toFloat() * videoHeight.toFloat()).toInt())
        val layoutParams: ViewGroup.LayoutParams = previewImgView.layoutParams
        layoutParams.height = calculatedHeight
        previewImgView.layoutParams = layoutParams
        videoView.setRenderMode(1)
        videoView.setRenderRotation(0)
        videoView.layoutParams = videoView.layoutParams.apply {
            this.width = width
            this.height = calculatedHeight
        }
    }

    /**
     * Keeps every preview and video height within minVideoHeight..maxVideoHeight.
     */
    private fun clampHeight(value: Int): Int {
        return when {
            value > maxVideoHeight -> maxVideoHeight
            value < minVideoHeight -> minVideoHeight
            else -> value
        }
    }

    override fun onPlayEvent(vodPlayer: TXVodPlayer?, playEvent: Int, param: Bundle?) {
        when (playEvent) {
            // The preview image is hidden as soon as the first key frame arrives, before
            // PLAY_BEGIN hides the rest of the overlay.
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                previewImgView.visibility = View.GONE
            }
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                DelayedTasks.run {
                    videoView.visibility = View.VISIBLE
                    previewImgView.visibility = View.GONE
                    playButtonView.visibility = View.GONE
                    mProgressBar.visibility = View.GONE
                }
            }
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                // resume from the position remembered in the video
                withState(viewModel) {
                    // Seeks and also sets the start time to the saved position, which onPause,
                    // jumpToVideoList, onBackBtnPressed or updateByActivityResult wrote.
                    it.video?.let { video ->
                        val passedTime = video.progressTime
                        player?.seek(passedTime)
                        player?.setStartTime(passedTime)
                    }
                }
            }
            // While the player buffers, the spinner replaces the play button.
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                DelayedTasks.run {
                    playButtonView.visibility = View.GONE
                    mProgressBar.visibility = View.VISIBLE
                }
            }
            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {
                previewImgView.visibility = View.GONE
                playButtonView.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Required by ITXVodPlayListener; network status is not handled.
     */
    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
    }

    /**
     * Spread into Analytics.log calls. fromType 0 sends only videoId; every other value adds
     * missionId and a fixed showId of 0.
     */
    fun getVideoIdAndMissionId(): Array<Pair<String, Any>> {
        return withState(viewModel) {
            if (it.fromType == 0) {
                arrayOf(
                    "videoId" to it.videoId
                )
            } else {
                arrayOf(
                    "missionId" to it.missionId,
                    "videoId" to it.videoId,
                    "showId" to 0
                )
            }
        }
    }

    /**
     * Saves the playback position before the video is serialized for the list screen. listType is
     * 1 only for fromType 1.
     */
    private fun jumpToVideoList() {
        withState(viewModel) {
            it.video?.let { video ->
                val player = this.player
                video.progressTime = player?.currentPlaybackTime ?: 0.0f

                val isFromReport = it.fromType == 1
                val listType = if (isFromReport) 1 else 0

                if (it.fromType == 0) {
                    Analytics.log(
                        "/click/MyMomentVideo/playButton",
                        *getVideoIdAndMissionId(),
                        "likeNum" to video.likeCount
                    )
                } else {
                    Analytics.log(
                        "/click/ReportDetailPage/playButton",
                        *getVideoIdAndMissionId(),
                        "likeNum" to video.likeCount,
                        "playStatus" to getPlayStatus()
                    )
                }
                // Without Wi-Fi or a playable player, the list opens at once. Otherwise the
                // current frame is captured and cached under a fixed key, and that key is stored
                // on the video before writeJson. If the snapshot bitmap is null, the list still
                // opens, just without the key.
                if (!NetworkUtils.isWifiConnected() || !PlayerUtils.isPlayable(player)) {
                    VideoListLauncher.open(this, video.writeJson(), listType, it.missionId, previewImgView)
                } else {
                    // keep the current frame for the transition into the list
                    player?.snapshot { bitmap ->
                        if (bitmap != null) {
                            BitmapCache.getInstance().put("for_transition", bitmap)
                            video.playFrameKey = "for_transition"
                            previewImgView.visibility = View.VISIBLE
                            previewImgView.setImageBitmap(bitmap)
                        }
                        VideoListLauncher.open(this, video.writeJson(), listType, it.missionId, previewImgView)
                    }
                }
            }
        }
    }

    /**
     * 2 = liked, 1 = not liked. Callers read it before toggling.
     */
    private fun getLikeStatus(): Int {
        return withState(viewModel) {
            when (it.video?.liked == true) {
                true -> 2
                else -> 1
            }
        }
    }

    /**
     * 2 = playing, 1 = not playing or no player.
     */
    private fun getPlayStatus(): Int {
        return when (player?.isPlaying == true) {
            true -> 2
            else -> 1
        }
    }

    /**
     * With no video loaded, this is a plain back. Otherwise the video JSON, including its current
     * position, is set as the activity result under the same key the arguments use.
     */
    private fun onBackBtnPressed() {
        withState(viewModel) {
            val video = it.video
            if (video == null) {
                activity?.onBackPressed()
                return@withState
            }
            val player = this.player
            video.progressTime = player?.currentPlaybackTime ?: 0.0f

            val data = Intent()
            data.putExtra("exhibit_cursor_video", video.writeJson())
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.onBackPressed()
        }
    }

    /**
     * A new player is created on every call where the video has a URL, and it is forced silent,
     * looping and non-autoplay.
     */
    private fun setPendingPlayEvent(video: Video?) {
        if (video == null) return
        video.let {
            if (it.videoUrl != null) {
                isCached = VodHelper.instance.isCached(it.videoUrl!!)
                this.player = VodHelper.instance.createPlayer(it.videoUrl!!)
                val config = TXVodPlayConfig()
                // Caches up to 15 items in a folder under external storage.
                config.setMaxCacheItems(15)
                config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache")
                config.setHeaders(HashMap())
                player?.setLoop(true)
                player?.apply {
                    setAutoPlay(false)
                    stop()
                    setRenderRotation(0)
                    setRenderMode(0)
                    setConfig(config)
                    setMute(true)
                    setPlayerView(videoView)
                    // An uncached video starts loading its source with autoplay off. A cached one
                    // is only paused, leaving the start to the pending-play branch.
                    if (!isCached) {
                        it.videoUrl?.let { url ->
                            startPlay(VodHelper.toSource(url))
                            setAutoPlay(false)
                        }
                    } else {
                        pause()
                    }
                }
            }
        }
        // Consuming the event means only the first invalidate after arming can start playback.
        val pendingPlay = pendingPlayEvent?.getContentIfNotHandled()
        when (pendingPlay) {
            true -> {
                video.let {
                    val seekTo = it.progressTime.toInt()
                    // Playback starts only on Wi-Fi; otherwise the preview and play button stay as
                    // they are.
                    if (NetworkUtils.isWifiConnected()) {
                        videoView.visibility = View.VISIBLE
                        playButtonView.visibility = View.GONE
                        mProgressBar.visibility = View.VISIBLE
                        player?.resume()
                        player?.setVodListener(this@ExhibitVideoDetailFragment)

                        // For a cached video this only turns autoplay on if the player is not
                        // already playing. For an uncached one, play restarts from the raw URL and
                        // seeks to whole seconds, so 12.8 s becomes 12.
                        if (isCached) {
                            player?.apply {
                                if (!isPlaying) setAutoPlay(true)
                            }
                        } else {
                            player?.startPlay(it.videoUrl)
                            player?.setAutoPlay(true)
                            player?.seek(seekTo)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Pixel bounds for the preview and video heights, used by clampHeight,
     * WidthFirstTransformation and the preview's default height.
     */
    companion object {
        private val TAG: String = ExhibitVideoDetailFragment::class.java.simpleName
        val minVideoHeight: Int = DensityUtils.dip(120.0f)
        val maxVideoHeight: Int = DensityUtils.dip(345.0f)
    }

    /**
     * Guards against overlapping like requests; see the like click listener.
     */
    var likeRequesting: Boolean = false

    /**
     * Returns an empty list when likeUsers is null, and one entry per liker otherwise, with "" for
     * a missing avatar.
     */
    private fun getLikeUserAvatars(video: Video): List<String> {
        val avatars = video.likeUsers?.map {
            it.avatarUrl ?: ""
        }
        return avatars ?: ArrayList<String>()
    }

    /**
     * Copies the returned position onto the state's video and re-arms playback, so the next
     * invalidate resumes from that position.
     */
    fun updateByActivityResult(videoJson: String?) {
        videoJson?.let { video = JsonParser.parse(it, Video::class.java) }
        withState(viewModel) {
            it.video?.progressTime = video.progressTime
            pendingPlayEvent = Event(true)
        }
    }

    /**
     * Tells any listening list screen the new like flag and count through a local broadcast. The
     * count is the list size, not likeCount.
     */
    private fun updateLikeStateInList(){
        withState(viewModel) {
            val video = it.video ?: return@withState
            val bundle = Bundle()
            bundle.putLong("video.id", video.id)
            bundle.putBoolean(BaseExhibitedReportListActivity.likeExtraKey(), video.liked)
            bundle.putInt(BaseExhibitedReportListActivity.likeCountExtraKey(), video.likeUsers?.size ?: 0)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                BroadcastIntent(BaseExhibitedReportListActivity.likeStateChangedAction()).apply { args = bundle }.intent)
        }
    }

    /**
     * Removing before posting keeps only one delayed check pending when several Loading states
     * arrive in a row.
     */
    private fun updateLoadingView(state: ExhibitVideoDetailState){
        if (state.videoAsync is Loading) {
            handler.removeCallbacks(loadingRunnable)
            handler.postDelayed(loadingRunnable, 500L)
        } else {
            progressView.visibility = View.GONE
        }
    }

    /**
     * The failure tip shows only when no video is available and the fetch failed. A deleted video
     * gets its own text, which the retry delegate can still act on.
     */
    private fun updateFailView(state: ExhibitVideoDetailState){
        if (state.video == null && state.videoAsync is Fail) {
            failedTipView.visibility = View.VISIBLE
            var msg: String = ""
            if (state.videoDeleted) {
                msg = "该作品已被删除"
            }else{
                msg = "加载失败，点击重新加载"
            }
            failedTipView.setTip(msg)
        }else{
            failedTipView.visibility = View.GONE
        }
    }

    /**
     * Refreshes the preview size from the view's current width, loads the avatar and first frame,
     * and fills in the profile text. An unknown birthday of 0 hides the age line.
     */
    private fun updateByVideo(state: ExhibitVideoDetailState){
        val video = state.video ?: return
        applyVideoSize(video.firstFrameWidth, video.firstFrameHeight, null)
        val options =
            RequestOptions().placeholder(R.drawable.exhibit_list_item_avatar_default).circleCrop()
        Glide.with(this).load(video.profile?.avatarUrl).apply(options).into(userAvatarView)
        loadFirstFrame(video)
        userNameView.text = video.adapterNullName
        val birthDay: Int = video.profile?.birthDay ?: 0
        when {
            birthDay != 0 -> {
                userAgeView.text = AgeTextFormatter.getAgeText(birthDay)
            }
            else -> {
                userAgeView.visibility = View.GONE
            }
        }
        userPublishTimeView.text = RemarkTimeFormatter.format(video.createdTime)
        lessonProgressView.text = video.lessonType + video.progressName

        // Report mode (fromType 1) shows the uploader and hides lesson progress. Every other value
        // does the reverse and moves the publish time to a different top margin.
        when (state.fromType) {
            1 -> {
                lessonProgressView.visibility = View.GONE
                userNameView.visibility = View.VISIBLE
                userAgeView.visibility = View.VISIBLE
                userAvatarView.visibility = View.VISIBLE
                userPublishTimeView.layoutParams = userPublishTimeView.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        topMargin = DensityUtils.dip(66.0f)
                    }
                }
            }
            else -> {
                lessonProgressView.visibility = View.VISIBLE
                userNameView.visibility = View.GONE
                userAgeView.visibility = View.GONE
                userAvatarView.visibility = View.INVISIBLE
                userPublishTimeView.layoutParams = userPublishTimeView.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        topMargin = DensityUtils.dip(59.0f)
                    }
                }
            }
        }

    }
}
