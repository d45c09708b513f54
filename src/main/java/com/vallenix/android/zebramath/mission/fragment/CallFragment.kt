/*
 * Runs a simulated incoming video call. On creation it shows a ringing screen, marks the chapter
 * as submitted, and prepares a player with autoplay off, so the video loads but waits. The call is
 * answered by tapping the status icon or automatically three seconds after each resume. Answering
 * flips the view model's calling flag, resumes the player and stops the ringing sound. View
 * changes come from view-model subscriptions on calling, playState and cameraPermission, while
 * player events push play state and progress into that model. A small camera preview of the user
 * appears only after answering with camera permission held, and is released on every pause.
 * Completion, a tap after answering, or one group of player events finishes the activity.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.Manifest
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.viewmodel.CallModel
import com.vallenix.android.zebramath.mission.viewmodel.CallPlayState
import com.vallenix.android.zebramath.mission.viewmodel.CallState
import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.vallenix.android.zebramath.ui.CallingCameraSettingDialog
import com.vallenix.android.zebramath.ui.LiveCameraView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.fdialog.PermissionAlertDialog
import com.zensazo.android.common.progress.ui.ProgressView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import java.io.File
import unnamed.CameraHelper
import unnamed.ChapterHelper
import unnamed.ClickUtils
import unnamed.DialogConfirmListener
import unnamed.DimenUtils
import unnamed.Analytics
import unnamed.FileUtils
import unnamed.Logger2
import unnamed.MainThreadPoster
import unnamed.MissionRecorder
import unnamed.NetworkStore
import unnamed.PermissionUtils
import unnamed.R
import unnamed.ResourceCache
import unnamed.ScreenInfo
import unnamed.SoundPlayer
import unnamed.StorageUtils
import unnamed.ToastUtils
import unnamed.VideoProxyProvider

/**
 * Implements ITXVodPlayListener so the player it creates in onActivityCreated reports its events
 * and network status straight back to this fragment.
 */
open class CallFragment : BaseFragment(), ITXVodPlayListener {
    protected val viewModel: CallModel by fragmentViewModel()
    private val args: CourseArgs by args()


    /**
     * Created in onActivityCreated and set to null in onDestroy. Every use is null-safe, so calls
     * that arrive after destruction do nothing.
     */
    private var player: TXVodPlayer? = null
    private var playConfig: TXVodPlayConfig? = null
    /**
     * Both render values are assigned in onActivityCreated and only applied to the player inside
     * playVideo.
     */
    private var renderMode: Int = 0
    private var renderRotation: Int = 0
    private var active: Boolean = false
    /**
     * One-way latch set by answerCall. It blocks a second answer from the timeout message or an
     * icon tap, and it decides ringing and camera behaviour in onResume, onPause and the
     * permission callbacks.
     */
    private var answered = false
    private var finished = false
    /**
     * Opened by the cameraPermission subscription, released and nulled in onPause, and released
     * again in onDestroy.
     */
    private var camera: Camera? = null
    private var useCache: Boolean = false
    /**
     * Network-clock times: answer time minus createTime is logged as answertime, and end time
     * minus answerTime is logged as endtime.
     */
    private var createTime = 0L
    private var answerTime = 0L
    /**
     * Set in onCreate before playVideo hands it to the play config as the cache folder.
     */
    private var cacheDir: String? = null

    // Answers the call automatically once the delayed message arrives
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: return) {
                callTimeoutMessage -> answerCall()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When calling is true the ringing animation loops over the avatar and the camera box is
        // hidden. When it is false the ringing is torn down, the status icon switches to the
        // end-call image, and the camera box is shown.
        viewModel.selectSubscribe(CallState::calling) {
            if (it) {
                requireView().findViewById<ConstraintLayout>(R.id.callingContainer).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.ringingView).apply {
                    visibility = View.VISIBLE
                    imageAssetsFolder = "lottie/zebracall_ringing_anim"
                    setAnimation(R.raw.zebracall_ringing_anim)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                requireView().findViewById<ImageView>(R.id.statusIcon).setImageResource(R.drawable.zebracall_call_answer)
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.GONE
            } else {
                player?.setAutoPlay(true)
                requireView().findViewById<ConstraintLayout>(R.id.callingContainer).visibility = View.GONE
                requireView().findViewById<LottieAnimationView>(R.id.ringingView).cancelAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.ringingView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.statusIcon).setImageResource(R.drawable.zebracall_call_end)
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.VISIBLE
            }
        }
        // The spinner shows only for Loading while not ringing, so buffering during the ringing
        // phase stays hidden behind the ringing screen.
        viewModel.selectSubscribe(CallState::playState, CallState::calling) { playState, calling ->
            if (playState == CallPlayState.Loading && !calling) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // When permission is true a camera is opened with the stored display degree; the current
        // instance is passed along as well.
        viewModel.selectSubscribe(CallState::cameraPermission) {
            if (it) {
                camera = CameraHelper.getCamera(getCameraDegree(), camera)
                if (camera != null) {
                    var cameraView = LiveCameraView(activity)
                    cameraView.setCamera(camera)
                    var previewSize = camera?.let {
                        it.parameters.previewSize
                    }!!
                    var canvasWidth = previewSize.width
                    var canvasHeight = previewSize.height
                    var previewWidth = DimenUtils.dp2px(90F)
                    // The preview keeps the camera's aspect with width and height swapped. For
                    // example, a 1280x720 preview with previewWidth 270px gives 270 * (1280/720) =
                    // 480px high.
                    var previewHeight = (previewWidth.toFloat() * (canvasWidth.toFloat() / canvasHeight.toFloat())).toInt()
                    var params = FrameLayout.LayoutParams(previewWidth, previewHeight)
                    params.gravity = Gravity.CENTER
                    // The container is made 2dp larger than the preview in each dimension, and the
                    // preview is centred inside it.
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).layoutParams.width = previewWidth + DimenUtils.dp2px(2F)
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).layoutParams.height = previewHeight + DimenUtils.dp2px(2F)
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).removeAllViews()
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).addView(cameraView, params)
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).onLongClick {
                        // A long press flips the orientation by 180 degrees and stores it. For
                        // example, 90 becomes 270, and 270 becomes (270+180)%360 = 90.
                        val newDegree = (getCameraDegree() + 180) % 360
                        setCameraDegree(newDegree)
                        camera?.setDisplayOrientation(newDegree)
                    }
                } else {
                    // No camera could be opened, so a fixed 90x160dp placeholder image is shown,
                    // and tapping it only shows a toast.
                    var cameraView = ImageView(activity)
                    cameraView.scaleType = ImageView.ScaleType.FIT_XY
                    cameraView.setImageResource(R.drawable.zebracall_camera_gap)
                    var previewWidth = DimenUtils.dp2px(90F)
                    var previewHeight = DimenUtils.dp2px(160F)
                    var params = FrameLayout.LayoutParams(previewWidth, previewHeight)
                    params.gravity = Gravity.CENTER
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).layoutParams.width = previewWidth + DimenUtils.dp2px(2F)
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).layoutParams.height = previewHeight + DimenUtils.dp2px(2F)
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).removeAllViews()
                    requireView().findViewById<FrameLayout>(R.id.cameraContainer).addView(cameraView, params)
                    cameraView.onClick {
                        ToastUtils.show("前置摄像头不可用")
                    }
                }
            } else {
                // Without permission the same placeholder is shown, but tapping it opens the
                // camera setting dialog, with rapid repeat taps filtered out.
                var cameraView = ImageView(activity)
                cameraView.scaleType = ImageView.ScaleType.FIT_XY
                cameraView.setImageResource(R.drawable.zebracall_camera_gap)
                var previewWidth = DimenUtils.dp2px(90F)
                var previewHeight = DimenUtils.dp2px(160F)
                var params = FrameLayout.LayoutParams(previewWidth, previewHeight)
                params.gravity = Gravity.CENTER
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).layoutParams.width = previewWidth + DimenUtils.dp2px(2F)
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).layoutParams.height = previewHeight + DimenUtils.dp2px(2F)
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.cameraContainer).addView(cameraView, params)
                cameraView.onClick {
                    if (!ClickUtils.isFastClick()) {
                        showCameraSettingDialog()
                    }
                }
            }
        }

        // The fragment starts in the ringing state; only answerCall sets calling back to false.
        viewModel.setCalling(true)
        // A cache folder containing a .nomedia file is prepared here so that playVideo can point
        // the player's cache at it.
        var dir = File(StorageUtils.getCacheDir(), "call")
        FileUtils.makeDirs(dir)
        var noMedia = File(dir, ".nomedia")
        if (!noMedia.exists()) {
            FileUtils.createFile(noMedia)
        }
        cacheDir = dir.absolutePath

        // Runs once per creation. It marks the chapter index as submitted and records the mission.
        // submitChapter is called only when an episode view model exists for the mission id.
        withState(viewModel) { chapterState ->
            val episodeViewModel = EpisodeViewModel.getViewModel(chapterState.missionId)
            episodeViewModel?.setSubmitState(chapterState.chapterIndex)
            MissionRecorder.record(chapterState.missionId)
            val chapter = ChapterHelper.getChapter(this, chapterState)
            episodeViewModel?.let { EpisodeViewModel.submitChapter(chapterState.missionId, chapter) }
        }

        // Baseline for the answertime value logged in answerCall.
        createTime = NetworkStore.getInstance().getCurrentTime()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        renderMode = 1
        renderRotation = 0
        playConfig = TXVodPlayConfig()
        player = TXVodPlayer(context)

        //parse video url
        withState(viewModel) {
            // Only the first content item with contentType 3 that carries a zebraCall is used. If
            // there is none, no icon listener, video, name or avatar is set.
            ChapterHelper.getChapter(this, it)?.contentList?.
                    firstOrNull { content -> content.contentType == 3 }?.
                    zebraCall?.let {
                        requireView().findViewById<ImageView>(R.id.statusIcon).setOnClickListener {
                            handleStatusClick()
                        }
                        // The ringing animation is sized as a fixed fraction of the screen width,
                        // in both directions.
                        var headPlaceHolderSize = (ScreenInfo.screenWidth * 0.85866666F).toInt()
                        requireView().findViewById<LottieAnimationView>(R.id.ringingView).layoutParams.height = headPlaceHolderSize
                        requireView().findViewById<LottieAnimationView>(R.id.ringingView).layoutParams.width = headPlaceHolderSize
                        // Posted to the main thread, so playVideo runs after this setup finishes
                        // rather than inside withState.
                        MainThreadPoster.postToMain {
                            playVideo(it.videoUrl)
                        }
                        // A null or empty nickname falls back to a fixed default name.
                        if (it.nickName.isNullOrEmpty()) {
                            requireView().findViewById<TextView>(R.id.niceNameText).text = "皮皮"
                        } else {
                            requireView().findViewById<TextView>(R.id.niceNameText).text = it.nickName
                        }
                        it.imageUrl?.let {
                            // The avatar is loaded from the locally cached file for its URL and
                            // cropped to a circle.
                            Glide.with(this)
                                    .load(ResourceCache.getFile(it))
                                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                    .into(requireView().findViewById<ImageView>(R.id.headView))
                        }
                    }
        }
        // The setting dialog opens on its own only on API 23 and above, when permission is missing
        // and the shown flag is not yet stored. showCameraSettingDialog sets that flag, so this
        // happens at most once.
        if (!hasCameraPermission()) {
            var shown = CommonPrefStore.get(cameraSettingShownKey)?.toBoolean() == true
            if (!shown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showCameraSettingDialog()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is detached before stopping, so no further play events reach the fragment
        // during teardown.
        player?.setVodListener(null)
        player?.stopPlay(true)

        active = false
        player = null
        playConfig = null
        camera?.release()
    }


    /**
     * Called once the zebraCall content is found; a null or empty URL shows a toast and closes the
     * activity instead of playing.
     */
    fun playVideo(videoUrl: String?) {
        if (videoUrl.isNullOrEmpty()) {
            ToastUtils.show("无播放地址")
            finishActivity()
            return
        }
        player?.setPlayerView(view?.findViewById<TXCloudVideoView>(R.id.mediaPlayView))
        player?.setVodListener(this)
        player?.enableHardwareDecode(true)
        player?.setRenderRotation(renderRotation)
        player?.setRenderMode(renderMode)
        playConfig?.setCacheFolderPath(cacheDir)
        playConfig?.setConnectRetryCount(3)
        playConfig?.setMaxCacheItems(10)
        val headers = HashMap<String, String>()
        playConfig?.setHeaders(headers)
        player?.setConfig(playConfig)
        // Autoplay is off so the video loads while ringing. answerCall and the calling=false
        // subscription turn it back on.
        player?.setAutoPlay(false)
        var url = videoUrl
        val proxyUrl = context?.let {
            VideoProxyProvider.getProxy(it)
                    ?.getProxyUrl(videoUrl)
        }
        // The proxy URL replaces the original only when useCache is set and a proxy returned a
        // non-null URL.
        if (useCache && proxyUrl != null) {
            url = proxyUrl
        }
        // Loading is set only when startPlay returns 0; any other result leaves the play state
        // untouched.
        if (player?.startPlay(url) == 0) {
            viewModel.setPlayState(CallPlayState.Loading)
        }
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        Logger2.log(this, "receive event: $event, ${param.getString("EVT_MSG")}")

        // Each event code listed here maps to one play state or action in the view model; any
        // other code is only logged.
        when (event) {
            -2305, -2303, -2301 -> {
                // Posted to the main thread because the toast and finishing the activity touch the
                // UI.
                MainThreadPoster.postToMain {
                    ToastUtils.showError("加载失败，请检查网络后重试")
                    finishActivity()
                }
            }

            2004, 2014 -> {
                viewModel.setPlayState(CallPlayState.Playing)
            }

            2103 -> {
                viewModel.setPlayState(CallPlayState.Loading)
            }

            2003 -> {
                viewModel.setPlayState(CallPlayState.Ready)
            }

            // While Loading, progress has to move forward across several progress events before
            // the state becomes Playing. progressOnward is called while onward is below 2, and
            // Playing is set once it has reached 2. A progress that does not exceed the stored one
            // calls resetOnward. The new progress and duration are stored after the check.
            2005 -> {
                var progress = param.getInt("EVT_PLAY_PROGRESS_MS")
                var duration = param.getInt("EVT_PLAY_DURATION_MS")
                withState(viewModel) { state ->
                    if (state.playState == CallPlayState.Loading) {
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
                viewModel.setProgress(progress, duration)
            }

            // On this event the state becomes Complete, and then, on the main thread, a closing
            // sound plays and the end is logged before the activity closes.
            2006 -> {
                viewModel.setPlayState(CallPlayState.Complete)
                MainThreadPoster.postToMain {
                    SoundPlayer.play(context, R.raw.zebracall_complete)
                    reportEndAndFinish()
                }
            }

            2007 -> {
                // Loading is set together with an onward reset, so the forward-progress count
                // starts again from zero.
                viewModel.setStateAndResetOnward(CallPlayState.Loading)
            }

        }
    }

    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_call_calling

    private fun showLoading() {
        requireView().findViewById<ProgressView>(R.id.loadingView).apply {
            visibility = View.VISIBLE
        }
    }

    private fun hideLoading() {
        requireView().findViewById<ProgressView>(R.id.loadingView).apply {
            visibility = View.GONE
        }
    }


    /**
     * The shown flag is stored before the dialog opens, so the automatic prompt in
     * onActivityCreated never repeats. Confirming leads to checkCameraPermission.
     */
    private fun showCameraSettingDialog() {
        MainThreadPoster.postToMain {
            markCameraSettingShown()
            var dialog = dialogManager.showDialog(CallingCameraSettingDialog::class.java)
            dialog?.listener = object : DialogConfirmListener {
                override fun onConfirm() {
                    checkCameraPermission()
                }
            }
        }
    }

    /**
     * Reached from the timeout message or a status-icon tap. The answered latch makes it run only
     * once.
     */
    private fun answerCall() {
        if (!answered) {
            answered = true
            viewModel.setCalling(false)
            player?.setAutoPlay(true)
            player?.resume()
            SoundPlayer.stop()
            // The preview opens here only if permission is already held. Otherwise it waits for
            // onPermissionsGranted or onResume.
            if (hasCameraPermission()) {
                viewModel.setCameraPermission(true)
            }

            answerTime = NetworkStore.getInstance().getCurrentTime()
            Analytics.log(
                    "/click/MathCall/answer",
                    "missionid" to args.missionId,
                    "answertime" to answerTime - createTime
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Queued again on every resume, so an unanswered call answers itself 3 seconds after the
        // screen becomes visible. onPause removes it, so a backgrounded call is never answered.
        handler.sendEmptyMessageDelayed(callTimeoutMessage, 3000L)
        if (answered && hasCameraPermission()) {
            viewModel.setCameraPermission(true)
        }
        // The ringing sound plays only until the call is answered.
        if (!answered)
            SoundPlayer.play(context, R.raw.zebracall_ringing)
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(callTimeoutMessage)
        if (!answered)
            SoundPlayer.stop()
        // The camera is released on every pause so other apps can use it, and its preview views
        // are removed along with it.
        if (camera != null) {
            view?.findViewById<FrameLayout>(R.id.cameraContainer)?.removeAllViews()
            camera?.release()
            camera = null
            // onResume sets this back to true, which reopens the preview.
            viewModel.setCameraPermission(false)
        }
    }

    /**
     * The activity is finished first and the end event is logged afterwards, with endtime measured
     * from answerTime.
     */
    private fun reportEndAndFinish() {
        finishActivity()
        val endTime = NetworkStore.getInstance().getCurrentTime() - answerTime
        Analytics.log(
                "/click/MathCall/ended",
                "missionid" to args.missionId,
                "endtime" to endTime
        )
    }

    /**
     * Request code 4 ties this request to the two permission callbacks below. If permission is
     * already held, the preview opens only after answering.
     */
    fun checkCameraPermission() {
        if (hasCameraPermission()) {
            if (answered)
                viewModel.setCameraPermission(true)

        } else {
            PermissionUtils.requestPermissions(this, "", 4, Manifest.permission.CAMERA)
        }
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)
    }

    /**
     * A grant opens the preview only once the call is answered. Before that, answerCall opens it
     * later.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == 4) {
            if (answered) {
                viewModel.setCameraPermission(true)
            }
        }
    }

    /**
     * A denial keeps the placeholder and opens the permission alert dialog, passing the request
     * code in its arguments.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsDenied(requestCode, perms)
        if (requestCode == 4) {
            viewModel.setCameraPermission(false)
            val bundle = Bundle()
            bundle.putInt("permission.request.code", requestCode)
            dialogManager.showDialogWithArgs(PermissionAlertDialog::class.java, bundle)
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Before answering, a tap on the status icon answers the call. After answering, it ends the
     * call and logs its duration.
     */
    private fun handleStatusClick() {
        if (finished) {
            finishActivity()
        } else if (!answered) {
            answerCall()
        } else {
            reportEndAndFinish()
        }
    }

    companion object {
        /**
         * Message id queued by onResume and matched by the handler.
         */
        private var callTimeoutMessage = 1
        private var cameraDegreeKey = "CAMERA_DEGREE"
        private var cameraSettingShownKey = "CAMERA_SETTING_SHOWN"

        fun getCameraDegree(): Int {
            // The degree is read back as a string and parsed; it falls back to 90 when nothing has
            // been stored.
            return CommonPrefStore.get(cameraDegreeKey)?.let { it.toInt() } ?: 90
        }

        /**
         * Stores the degree chosen with the long press on the camera preview; getCameraDegree
         * reads it back the next time a camera is opened.
         */
        fun setCameraDegree(degree: Int) {
            CommonPrefStore.set(cameraDegreeKey, degree)
        }

        fun markCameraSettingShown() {
            CommonPrefStore.set(cameraSettingShownKey, true)
        }
    }
}
