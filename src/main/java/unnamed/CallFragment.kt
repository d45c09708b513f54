/*
 * Runs a simulated incoming video call inside a chapter: it rings with a sound and an animation,
 * then answers either after 3000 ms through the main-thread handler or when the status icon is
 * tapped, plays the call video with TXVodPlayer and shows the front camera in a small box. The
 * call's progress lives in CallModel's CallState. onCreate subscribes to calling, playState and
 * cameraPermission and redraws the views, while the lifecycle, player and permission callbacks
 * only write to that state. The video is prepared in onActivityCreated with autoplay off and
 * starts only in startPlayback, which the resumed flag lets run once.
 */
package unnamed

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.mission.viewmodel.CallModel
import com.vallenix.android.zebramath.mission.viewmodel.CallPlayState
import com.vallenix.android.zebramath.mission.viewmodel.CallState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.vallenix.android.zebramath.ui.LiveCameraView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.progress.ui.ProgressView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import java.io.File
import java.util.HashMap

class CallFragment : BaseFragment3(), ITXVodPlayListener {

    val viewModel: CallModel by fragmentViewModel()

    @JvmField
    var player: TXVodPlayer? = null
    private var playConfig: TXVodPlayConfig? = null

    private var renderMode = 0
    private var renderRotation = 0

    private var playerReleased = false
    /**
     * Set to true in startPlayback once the call is answered and never cleared. It decides whether
     * the ringtone plays, whether a status-icon tap answers or hangs up, and whether camera
     * permission is pushed into state.
     */
    private var resumed = false
    private var canceled = false
    /**
     * Opened when cameraPermission becomes true, and released in onStop (then set to null) or in
     * onDestroy.
     */
    private var camera: Camera? = null
    /**
     * When true, startPlayUrl plays the path resolved by SingletonProvider instead of the given
     * URL.
     */
    private var useLocalCache = false
    /**
     * Set in onCreate, so it is ready before onActivityCreated posts startPlayUrl, which passes it
     * to the player config.
     */
    private var cacheFolderPath: String? = null

    /**
     * Bound to the main looper so the delayed answer scheduled in onStart updates views on the UI
     * thread; a null message returns without doing anything.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: return) {
                refreshMessageWhat -> {
                    startPlayback()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cx_fragment_call
    }

    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swaps the UI between ringing (animated ring, dial icon, camera hidden) and answered
        // (static ring, hang-up icon, camera shown).
        viewModel.selectSubscribe(CallState::calling) { calling ->
            if (!calling) {
                player?.setAutoPlay(true)
                requireView().findViewById<ConstraintLayout>(R.id.callingContainer).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ringingView).setImageResource(R.drawable.ic_ringing)
                requireView().findViewById<ImageView>(R.id.statusIcon).setImageResource(R.drawable.ic_hang_up)
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.callingContainer).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ringingView).setImageResource(R.drawable.ringing)
                // The cast requires R.drawable.ringing to be an AnimationDrawable; any other
                // drawable type throws here.
                val avd = requireView().findViewById<ImageView>(R.id.ringingView).drawable as AnimationDrawable
                avd.start()
                requireView().findViewById<ImageView>(R.id.statusIcon).setImageResource(R.drawable.ic_dial)
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.GONE
            }
        }
        // The loading spinner shows only while the state is Loading and the call has been
        // answered, so buffering during ringing stays hidden.
        viewModel.selectSubscribe(CallState::playState, CallState::calling) { playState, calling ->
            if (playState == CallPlayState.Loading && !calling) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.selectSubscribe(CallState::cameraPermission) { canOpen ->
            if (canOpen) {
                // Uses the saved orientation, which defaults to 90, and passes the current camera
                // object to the helper.
                camera = CameraHelper.openFrontCamera(getCameraDegree(), camera)
                if (camera != null) {
                    val preview = LiveCameraView(activity)
                    preview.setCamera(camera)
                    val size = camera!!.parameters.previewSize
                    val previewWidth = ViewUtils4.dpToPx(90f)
                    // The height follows the camera's width/height ratio. For example, a 640x480
                    // preview with a 270 px width gives 270 * 640 / 480 = 360 px.
                    val previewHeight = (previewWidth * (size.width.toFloat() / size.height)).toInt()
                    val params = FrameLayout.LayoutParams(previewWidth, previewHeight).apply {
                        gravity = Gravity.CENTER
                    }
                    with(requireView().findViewById<FrameLayout>(R.id.cameraContainer)) {
                        // The container is 2dp larger than the preview in each dimension, leaving
                        // a 1dp margin around the centred preview.
                        layoutParams.width = previewWidth + ViewUtils4.dpToPx(2f)
                        layoutParams.height = previewHeight + ViewUtils4.dpToPx(2f)
                        removeAllViews()
                        addView(preview, params)
                    }

                    requireView().findViewById<FrameLayout>(R.id.cameraContainer)?.onLongClick {
                        // Flips the orientation by 180 and stores it, so 90 becomes 270 and 270
                        // becomes (450 % 360) 90; the next camera open reuses it.
                        val updateDegree = (getCameraDegree() + 180) % 360
                        setCameraDegree(updateDegree)
                        camera?.setDisplayOrientation(updateDegree)
                    }
                } else {
                    // Reached when permission is granted but the front camera could not be opened;
                    // tapping the placeholder only shows a toast.
                    val errorView = ImageView(activity).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                        setImageResource(R.drawable.img_camera_off)
                    }
                    val errorWidth = ViewUtils4.dpToPx(90f)
                    val errorHeight = ViewUtils4.dpToPx(160f)
                    val params = FrameLayout.LayoutParams(errorWidth, errorHeight).apply {
                        gravity = Gravity.CENTER
                    }
                    with(requireView().findViewById<FrameLayout>(R.id.cameraContainer)) {
                        layoutParams.width = errorWidth + ViewUtils4.dpToPx(2f)
                        layoutParams.height = errorHeight + ViewUtils4.dpToPx(2f)
                        removeAllViews()
                    }
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).addView(errorView, params)

                    errorView.onClick {
                        ToastUtils.showBottomToast("前置摄像头不可用")
                    }
                }
            } else {
                // Without camera permission, the same 90x160dp placeholder is shown, and a tap
                // opens the settings dialog instead.
                val errorView = ImageView(activity).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(R.drawable.img_camera_off)
                }
                val errorWidth = ViewUtils4.dpToPx(90f)
                val errorHeight = ViewUtils4.dpToPx(160f)
                val params = FrameLayout.LayoutParams(errorWidth, errorHeight).apply {
                    gravity = Gravity.CENTER
                }
                with(requireView().findViewById<FrameLayout>(R.id.cameraContainer)) {
                    layoutParams.width = errorWidth + ViewUtils4.dpToPx(2f)
                    layoutParams.height = errorHeight + ViewUtils4.dpToPx(2f)
                    removeAllViews()
                }
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).addView(errorView, params)

                errorView.onClick {
                    // Ignores rapid repeated taps so the dialog is not opened twice.
                    if (ClickThrottle.isRapidClick()) {
                        return@onClick
                    }
                    showCameraSettings()
                }
            }
        }
        // Every new fragment starts in the ringing state.
        viewModel.setCalling(true)
        val callDir = File(StorageUtils.getRootDir(), "call")
        FileUtils2.ensureDir(callDir)
        // keeps the cached media out of the gallery
        val noMediaFile = File(callDir, ".nomedia")
        if (!noMediaFile.exists()) {
            FileUtils2.createFile(noMediaFile)
        }
        cacheFolderPath = callDir.absolutePath
        // Opening the call marks the current chapter finished, both locally and through
        // postChapterFinish, and posts the mission id on the event bus.
        withState(viewModel) { state ->
            val model = EpisodeViewModel.getModel(state.missionId)
            model?.setChapterFinished(state.chapterIndex)
            IntEventBus.post(state.missionId)
            val chapter = ChapterFinder.findChapter(this, state)
            if (model != null) {
                model.postChapterFinish(state.missionId, chapter)
            }
        }
        // When DismissSignal fires, and not within 1000 ms of the last throttled click, a toast is
        // shown if the device is online but not on Wi-Fi.
        DismissSignal.liveData.observeChanges(this) {
            if (ClickThrottle.isWithinInterval(1000L)) {
                return@observeChanges
            }
            if (NetworkUtils2.isNetworkConnected() && !NetworkUtils2.isWifiConnected()) {
                ToastUtils.showBottomToast("已进入4g网络")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Portrait rotation and adjust-resolution mode are applied to the player in startPlayUrl.
        renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT
        playConfig = TXVodPlayConfig()
        player = TXVodPlayer(context)
        // Nothing below runs if the chapter has no content of type 3 or that content has no
        // zebraCall.
        withState(viewModel) { state ->
            // content type 3 holds the call
            ChapterFinder.findChapter(this, state)?.contentList?.firstOrNull { it.contentType == 3 }?.zebraCall?.let { call ->
                requireView().findViewById<ImageView>(R.id.statusIcon).setOnClickListener {
                    // The first tap answers the call and later taps hang up; see
                    // onStartButtonClick.
                    this@CallFragment.onStartButtonClick()
                }

                // The ring image is a square sized from the screen width; for example, a 1080 px
                // wide screen gives 748 px per side.
                requireView().findViewById<ImageView>(R.id.ringingView).layoutParams.height = (0.6933333F * ScreenMetrics.screenWidth).toInt()
                requireView().findViewById<ImageView>(R.id.ringingView).layoutParams.width = (0.6933333F * ScreenMetrics.screenWidth).toInt()
                // The call is deferred to a later main-thread pass, so the player is set up after
                // this method returns.
                MainThreadPoster.postToMain {
                    startPlayUrl(call.videoUrl)
                }
                val nickNameView = requireView().findViewById<TextView>(R.id.niceNameText)
                // Falls back to a fixed default name when the call has no nickname.
                if (TextUtils.isEmpty(call.nickName)) {
                    nickNameView.text = "皮皮"
                } else {
                    nickNameView.text = call.nickName
                }

                // The avatar is loaded from the locally cached copy of imageUrl and cropped to a
                // circle.
                call.imageUrl?.let { imageUrl ->
                    val file: File? = ResourceFileUtils.getCachedFile(imageUrl)
                    Glide.with(this)
                        .load(file)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(requireView().findViewById<ImageView>(R.id.headView))
                }
            }
        }

        // The settings dialog opens automatically only once, because showCameraSettings records
        // the flag, and only on API 23 or higher; a missing flag counts as not shown.
        if (!hasCameraPermission()) {
            val shown = CommonPrefStore.get(cameraSettingShownKey)?.toBoolean() ?: false
            if (!shown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showCameraSettings()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before stopping, so no play events arrive while the fragment is
        // being torn down.
        player?.setVodListener(null)
        player?.stopPlay(true)
        playerReleased = false
        player = null
        playConfig = null
        camera?.release()
    }

    /**
     * Records the shown flag before opening the dialog; choosing settings in the dialog calls
     * ensureCameraPermission.
     */
    private fun showCameraSettings() {
        MainThreadPoster.postToMain {
            markCameraSettingShown()
            ytkActivity?.delegate?.showDialog(SettingDialogFragment::class.java)?.listener = object : SettingClickListener {
                override fun onSettingClick() {
                    ensureCameraPermission()
                }
            }
        }
    }

    /**
     * Answers the call at most once: it stops the ringtone, flips calling to false (which updates
     * the UI) and starts the prepared video.
     */
    private fun startPlayback() {
        if (!resumed) {
            resumed = true
            viewModel.setCalling(false)
            player?.setAutoPlay(true)
            // The video was started with autoplay off in startPlayUrl; enabling autoplay and
            // resuming is what actually begins playback.
            player?.resume()
            // A failure to stop the ringtone is logged and does not block answering.
            try {
                SoundPlayer.stop()
            } catch (t: Throwable) {
                Logger3.error(this, t)
            }
            // Opens the camera preview only after answering, if permission is already held.
            if (hasCameraPermission()) {
                viewModel.setCameraPermission(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Auto-answers after 3000 ms. onStop removes the pending message, so each return to the
        // foreground restarts the delay, and startPlayback ignores it once the call is answered.
        handler.sendEmptyMessageDelayed(refreshMessageWhat, 3000L)
        if (resumed && hasCameraPermission()) {
            viewModel.setCameraPermission(true)
        }
        // The ringtone plays only while the call is still unanswered.
        if (!resumed) {
            SoundPlayer.play(context, R.raw.ringing)
        }
    }

    override fun onStop() {
        super.onStop()
        handler.removeMessages(refreshMessageWhat)
        if (!resumed) {
            SoundPlayer.stop()
        }
        // Frees the camera while the fragment is stopped, so the preview is rebuilt when onStart
        // pushes permission back.
        if (camera != null) {
            view?.findViewById<FrameLayout>(R.id.cameraContainer)?.removeAllViews()
            camera?.release()
            camera = null
            // onStart sets this back to true, which reopens the preview.
            viewModel.setCameraPermission(false)
        }
    }

    /**
     * If permission is held, it is pushed into state only after answering; otherwise a system
     * request goes out with code 4.
     */
    fun ensureCameraPermission() {
        if (hasCameraPermission()) {
            if (resumed) {
                viewModel.setCameraPermission(true)
            }
        } else {
            // Code 4 must match the case handled in onPermissionsGranted and onPermissionsDenied.
            PermissionUtils.requestPermissions(this, "", 4, Manifest.permission.CAMERA)
        }
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)
        when (requestCode) {
            4 -> {
                // Before the call is answered, a grant is left for startPlayback to apply.
                if (resumed) {
                    viewModel.setCameraPermission(true)
                }
            }
            else -> {
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsDenied(requestCode, perms)
        when (requestCode) {
            4 -> {
                // A denial shows the placeholder and opens the permission dialog, passing along
                // the request code.
                viewModel.setCameraPermission(false)
                val bundle = Bundle()
                bundle.putInt("permission.request.code", requestCode)

                ytkActivity?.delegate?.showFragment(PermissionDialogFragment::class.java, bundle)
            }
            else -> {
            }
        }
    }

    private fun finishFragment() {
        activity?.finish()
    }

    /**
     * Maps player events onto CallPlayState. The end of the video and load errors finish the
     * activity on the main thread.
     */
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        Logger3.debug(this, "receive event: $event, ${param.getString(TXLiveConstants.EVT_MSG)}")
        when (event) {
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> viewModel.setPlayState(CallPlayState.Ready)
            TXLiveConstants.PLAY_WARNING_RECONNECT -> {
                viewModel.setPlayState(CallPlayState.Loading)
            }
            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {

            }
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLiveConstants.PLAY_EVT_VOD_LOADING_END -> {
                viewModel.setPlayState(CallPlayState.Playing)
            }
            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                val progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                withState(viewModel) { state ->
                    if (state.playState == CallPlayState.Loading) {
                        // While Loading, progress that keeps moving forward counts through
                        // progressOnward until onward reaches 2, and the next advance switches to
                        // Playing; a tick that does not advance calls resetOnward.
                        if (progress > state.progress) {
                            if (state.onward < 2) {
                                viewModel.progressOnward()
                            } else {
                                viewModel.setPlayState(CallPlayState.Playing)
                            }
                        } else {
                            viewModel.resetOnward()
                        }
                    }
                }
                // Stored after the check above, so the next tick is compared with this one.
                viewModel.setProgress(progress, duration)
            }
            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                viewModel.setPlayState(CallPlayState.Complete)
                MainThreadPoster.postToMain {
                    // Plays the hang-up sound, then closes the activity.
                    SoundPlayer.play(context, R.raw.hang)
                    finishFragment()
                }
            }
            // Network loss, a missing file or an HLS key error shows a toast and closes the call.
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT, TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, TXLiveConstants.PLAY_ERR_HLS_KEY -> {
                MainThreadPoster.postToMain {
                    ToastUtils.showCenterToast("加载失败，请检查网络后重试")
                    finishFragment()
                }
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                // Goes back to Loading and restarts the advance count used under PLAY_EVT_PLAY_PROGRESS.
                viewModel.setStateAndResetOnward(CallPlayState.Loading)
            }
        }
    }

    /**
     * A null or empty URL shows a toast and finishes at once, so the player is never configured in
     * that case.
     */
    fun startPlayUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showBottomToast("无播放地址")
            finishFragment()
            return
        }
        player?.setPlayerView(requireView().findViewById<TXCloudVideoView>(R.id.mediaPlayView))
        player?.setVodListener(this@CallFragment)
        player?.enableHardwareDecode(true)
        player?.setRenderRotation(renderRotation)
        player?.setRenderMode(renderMode)
        // Sets the cache to the call folder, 3 connect retries, at most 10 cached items, and no
        // extra headers.
        playConfig?.setCacheFolderPath(cacheFolderPath)
        playConfig?.setConnectRetryCount(3)
        playConfig?.setMaxCacheItems(10)
        val map = HashMap<String, String>()
        playConfig?.setHeaders(map)
        player?.setConfig(playConfig)
        // Loads without playing, so the video waits for the call to be answered.
        player?.setAutoPlay(false)
        var playUrl = url ?: return
        context?.let { ctx ->
            SingletonProvider.getInstance(ctx)?.resolve(playUrl)?.let { local ->
                if (useLocalCache) {
                    playUrl = local
                }
            }
        }

        // A return value of 0 means playback started, so the state moves to Loading.
        if (player?.startPlay(playUrl) == 0) {
            viewModel.setPlayState(CallPlayState.Loading)
        }
    }

    /**
     * While the call is unanswered and not canceled, a tap answers it; in every other case it
     * finishes the activity.
     */
    private fun onStartButtonClick() {
        if (!canceled) {
            if (!resumed) {
                startPlayback()
                return
            }
        }
        finishFragment()
    }

    private fun showLoading() {
        requireView().findViewById<ProgressView>(R.id.loadingView).visibility = View.VISIBLE
    }

    private fun hideLoading() {
        requireView().findViewById<ProgressView>(R.id.loadingView).visibility = View.GONE
    }

    /**
     * Preference keys and the handler's message code; the camera degree and the dialog-shown flag
     * outlive the fragment.
     */
    companion object {
        private var cameraSettingShownKey = "CAMERA_SETTING_SHOWN"
        private var cameraDegreeKey = "CAMERA_DEGREE"
        private var refreshMessageWhat = 1

        fun getCameraDegree(): Int {
            // The value is stored as a string and parsed back; an unset key gives 90.
            return CommonPrefStore.get(cameraDegreeKey)?.toInt() ?: 90
        }

        fun setCameraDegree(deg: Int) {
            CommonPrefStore.set(cameraDegreeKey, deg)
        }

        fun markCameraSettingShown() {
            CommonPrefStore.set(cameraSettingShownKey, true)
        }
    }
}
