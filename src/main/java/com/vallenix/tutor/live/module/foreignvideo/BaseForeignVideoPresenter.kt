/*
 * Plays a lesson replay from a video split into slices and listed in an index file, keeps a native
 * player in step with a progress value, and downloads slices as they are needed. Setup starts in
 * init: offline it checks local files, online it runs a background info request and then downloads
 * the index and the first slice. Each path ends in onInitFinished, which schedules slice downloads
 * and calls prepare. Player events pass through the engine callback, are filtered by playerId and
 * posted to the shared handler, where onPrepared and onSeekComplete lead to doSync. Finished
 * downloads also call doSync, and handler messages stop or resume downloading.
 */
package com.vallenix.tutor.live.module.foreignvideo

import android.os.Handler
import android.os.Message
import android.util.Log
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.common.mvp.BaseP
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo
import com.vallenix.tutor.live.engine.player.MediaPlayerEngine
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallback
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallbackAgent
import com.vallenix.tutor.live.module.foreignvideo.api.ForeignVideoApi
import com.vallenix.tutor.live.module.foreignvideo.data.VideoInfo
import com.vallenix.tutor.live.module.foreignvideo.download.VideoDownloadManager
import com.vallenix.tutor.live.network.ApiError
import com.vallenix.tutor.live.room.roominterface.RoomInterface
import java.nio.charset.Charset
import okhttp3.ResponseBody
import okio.Okio
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import unnamed.ApiCallback
import unnamed.EventPayload
import unnamed.ForeignVideoContract.ForeignVideoPresenterContract
import unnamed.ForeignVideoContract.ForeignVideoViewContract
import unnamed.ForeignVideoLog
import unnamed.FileUtils
import unnamed.IndexFileDownloader
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.RoomContext
import unnamed.SliceFiles
import unnamed.SlicedIndexFile
import unnamed.VideoInfoLoader as VideoInfoFetcher
import unnamed.VideoSlice

/**
 * Subclasses supply postSync, which doSync calls once the player is within the allowed distance of
 * progress. They may also override the open hooks for seeking, errors and completion.
 */
abstract class BaseForeignVideoPresenter:
        BaseP<ForeignVideoViewContract>(),
        ForeignVideoPresenterContract,
        VideoDownloadManager.DownloadCallback {
    // 逻辑层回调Handler
    protected val handler = Handler()
    // 页面是否被销毁
    private var detached: Boolean = false
    /**
     * Not assigned in this class.
     */
    protected var roomInfo: RoomInfo? = null
    // 回放相关参数
    protected var episodeId = 0
    /**
     * Set from the room data in init. When true, reScheduleDownload does nothing, seekTo never
     * downloads, and onInitFinished prepares without waiting for the entry animation.
     */
    protected var isOffline = false
    /**
     * Holds a dialog to show later, used when an error happens before the entry animation ends.
     * Message 1 runs it once and then clears it, so only the latest assignment is ever shown.
     */
    internal var pendingDialogTask: Runnable? = null

    /**
     * Filled by checkOfflineResource or VideoInfoLoader. checkIndexFile returns early while it is
     * null.
     */
    internal var videoInfo: VideoInfo? = null
    // 视频总时长
    protected var videoDuration = 0L

    /**
     * Set true by onInitFinished and false by reset. prepare keeps retrying every 50 ms while it
     * is false.
     */
    private var initFinished = false
    /**
     * Only read in this class. prepare retries every 50 ms until it becomes true.
     */
    protected var engineReady = false

    /**
     * 音视频引擎播放器ID
     */
    protected var playerId = -1

    /**
     * index文件（m3u8）
     */
    private var indexFile: SlicedIndexFile? = null

    /**
     * Moves from INIT to PAUSED in onPrepared, from PAUSED to PLAYING in play, back to PAUSED in
     * pause, and to INIT in stop. seekTo and pause do nothing in INIT.
     */
    protected var playerState: PlayerState = PlayerState.INIT

    /**
     * INIT means no prepared player, so play, pause and seekTo all skip their work in this state.
     */
    enum class PlayerState {
        INIT, PLAYING, PAUSED
    }

    // 视频分片列表
    internal var videoSliceList: List<VideoSlice> = emptyList()

    // 该课是否已经开课
    protected var lessonOpen: Boolean = false

    // 是否正在执行prepare操作
    private var preparing: Boolean = false
    // 服务端同步的播放进度
    protected var progress: Long = -1L
    // 解码相关参数
    internal var totalDecodeCount: Int = 0
    /**
     * Sum of the per-frame decode times reported by the engine, used with totalDecodeCount to give
     * a running mean.
     */
    internal var totalDecodeTime: Long = 0L
    /**
     * Starts at 20 before any frame is reported. With SHIFT_FRAME_THRESHOLD 23 this gives a first
     * seek offset of 460 ms, the same as SEEK_TIME_THRESHOLD.
     */
    internal var avgDecodeTime: Long = 20L
    // 正在下载的task
    private var downloadingList: MutableList<VideoSlice> = mutableListOf()
    /**
     * Used for the index and first-slice downloads. VideoInfoLoader creates its own instance
     * instead.
     */
    private var foreignVideoApi = ForeignVideoApi()
    // 上课动画是否播放结束
    internal var enterRoomAnimFinished: Boolean = false
    // 当前网络情况
    protected var networkAvailable: Boolean = true

    /**
     * Created lazily, and registered again on each access to mediaPlayerEngine. Each handler first
     * compares id with playerId, so events from other players the engine runs are ignored.
     */
    private val mediaPlayerEngineCallback: MediaPlayerEngineCallback by lazy {
        object : MediaPlayerEngineCallback {
            override fun onBufferingUpdate(id: Int, percent: Int) {
                Log.d("localVideo", "onBufferingUpdate id=$id percent=$percent")
            }
            /**
             * Reads the position before posting, so onInterrupt receives the position at the
             * moment of completion rather than when the handler runs.
             */
            override fun onCompletion(id: Int) {
                if (id != playerId) return
                val pos = mediaPlayerEngine.getCurrentPositionMs(id)
                ForeignVideoLog.log("onCompletion", "id",id,"position",pos, "duration",videoDuration)
                // Sends the work to the presenter's handler so that state changes happen on the
                // handler's thread and not on the thread the engine calls back on.
                handler.post { onInterrupt(pos) }
            }

            override fun onError(id: Int, what: Int, extra: Int) {
                if (id != playerId) return
                ForeignVideoLog.log("onError", "id",id, "what",what, "extra",extra)
                // The qualified call reaches the presenter's onError, which deletes slices and
                // resets the player, not this callback's own method.
                handler.post { this@BaseForeignVideoPresenter.onError(what, extra) }
            }

            override fun onInfo(id: Int, what: Int, extra: Int) {
                if (id != playerId) return
                ForeignVideoLog.log("onInfo", "id",id, "what",what, "extra",extra)
            }

            override fun onSeekComplete(id: Int, seekId: Long) {
                if (id != playerId) return
                ForeignVideoLog.log("onSeekComplete", "id",id, "seekId",seekId, "seekTo",mediaPlayerEngine.getCurrentPositionMs(playerId), "lastState", playerState)
                // The qualified call runs the presenter's onSeekComplete, which calls doSync again
                // to check the new position.
                handler.post { this@BaseForeignVideoPresenter.onSeekComplete() }
            }

            override fun onPrepared(id: Int) {
                if (id != playerId) return
                ForeignVideoLog.log("onPrepared", "id",id)
                // The presenter's onPrepared clears preparing, sets PAUSED and then syncs.
                handler.post { this@BaseForeignVideoPresenter.onPrepared() }
            }

            /**
             * Keeps a running integer mean without posting, because the fields are only used as a
             * rough estimate. Frames of 10, 20 and 30 ms give 60 / 3 = 20.
             */
            override fun OnDecodingOneFrameElapsed(id: Int, time_ms: Int) {
                if (id != playerId) return
                totalDecodeCount += 1
                totalDecodeTime += time_ms
                avgDecodeTime = totalDecodeTime / totalDecodeCount
            }
        }
    }

    /**
     * Registration lets onEvent receive class start and end events. detach unregisters it.
     */
    override fun attach(view: ForeignVideoViewContract) {
        super.attach(view)
        EventBus.getDefault().register(this)
    }

    /**
     * The flag is set first so that checkIndexFile, checkFirstSlice and onInitFinished, if they
     * are still pending, return at once. Removing all handler messages drops queued syncs, prepare
     * retries and posted callbacks before stop destroys the player.
     */
    override fun detach() {
        detached = true
        IndexFileDownloader.releaseInstance()
        handler.removeCallbacksAndMessages(null)
        stop()
        EventBus.getDefault().unregister(this)
        super.detach()
    }

    override fun getViewClass(): Class<ForeignVideoViewContract> {
        return ForeignVideoViewContract::class.java
    }

    /**
     * Message codes: 1 means the entry animation ended, 26 reports network state, 27 pauses
     * downloading and 28 resumes it.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                // 开场动画播放结束
                enterRoomAnimFinished = true
                // prepare only succeeds once init has finished; before that it keeps retrying on
                // its own. Any dialog that was held back is shown after it.
                prepare()
                pendingDialogTask?.run()
                pendingDialogTask = null
            }
            26 -> {
                // 网络状态变化
                networkAvailable = msg.obj as? Boolean ?: false
            }
            27 -> {
                // 停止下载
                allowDownload = false
                // Releases the current downloader but keeps downloadingList so that message 28 can
                // resubmit the same slices.
                IndexFileDownloader.releaseInstance()

            }
            28 -> {
                // 恢复下载
                val wasStopped = !allowDownload
                allowDownload = true
                // The list is saved before it may be replaced, so the same slices are submitted
                // again.
                val pending = downloadingList
                // reScheduleDownload skips work when the first task equals downloadingList[0].
                // Emptying the list after a stop forces a new downloader, because the old one was
                // released by message 27.
                if (wasStopped) downloadingList = mutableListOf()
                reScheduleDownload(pending)
            }
        }
    }

    /**
     * Switched by messages 27 and 28. While false, reScheduleDownload returns without scheduling
     * anything.
     */
    private var allowDownload = true

    /**
     * Decides what the player does from progress: it resets the display when there is nothing to
     * play, shows WAITING while unprepared, seeks or pauses when out of step, and otherwise hands
     * off to postSync. It is called from onPrepared, onSeekComplete and each download finish.
     */
    protected fun doSync() {
        // A negative progress (initially -1) means no progress has been synced yet.
        if (progress < 0) {
            Log.d("localVideo", "lesson not open yet")
            onCompletion()
            return
        }
        if (!lessonOpen) {
            Log.d("localVideo", "lesson not open yet")
            onCompletion()
            return
        }
        // 播放器尚未就绪，显示等待状态
        if (playerState == PlayerState.INIT) {
            // Always true at this point, because the previous check returned when the lesson was
            // not open.
            if (lessonOpen) {
                getV().showPlayStatus(FileVideoPlayStatus.WAITING)
            }
            return
        }
        // 超出播放范围
        if (progress > videoDuration) {
            Log.d("localVideo", "reach lessonDuration, video play stopped")
            onCompletion()
            return
        }
        // The drift check below runs only once the player is prepared and progress lies within the
        // video.
        getV().showPlayStatus(FileVideoPlayStatus.PLAYING)
        // 比较播放器当前位置与服务端同步进度，偏差过大时seek
        val curPos = mediaPlayerEngine.getCurrentPositionMs(playerId)
        // Only logged. The negative value still goes into the shift calculation below.
        if (curPos < 0) {
            Log.d("localVideo", "current position < 0, player is not started")
        }
        val targetPos = progress
        // A forward offset equal to SHIFT_FRAME_THRESHOLD frames at the measured decode rate. At
        // 20 ms per frame it is 20 × 23 = 460 ms.
        val frameShift = avgDecodeTime * SHIFT_FRAME_THRESHOLD
        val shift = curPos - targetPos
        // Example: curPos 12000 and progress 10000 give shift 2000, which is over 460, so the
        // player is ahead. curPos 9000 gives -1000, so it is behind. A shift between -460 and 460
        // leads to postSync.
        if (Math.abs(shift) > SEEK_TIME_THRESHOLD) {
            logSeek()
            Log.d("localVideo", "curPos=$curPos targetPos=$targetPos " +
                    "shift=$shift avgDecodeTime=$avgDecodeTime")
        }
        when {
            // player超前于server进度
            shift > SEEK_TIME_THRESHOLD -> {
                // Example: with frameShift 460 the target is 10460, and the player at 12000 is
                // 1540 ahead, so seekBackward pauses it rather than seeking.
                seekBackward(targetPos + frameShift)
                return
            }
            shift < -SEEK_TIME_THRESHOLD -> {
                // seekTo sets progress to this shifted target, so the next sync measures against
                // 10460 and not 10000.
                seekForward(targetPos + frameShift)
                return
            }
        }
        // Reached only when the drift is within ±SEEK_TIME_THRESHOLD.
        postSync()
    }

    protected open fun logSeek() {}

    protected abstract fun postSync()

    /**
     * player超前于server进度时调用
     */
    private fun seekBackward(targetPosition: Long) {
        // Reads the position again and measures against the shifted target, not against progress.
        val curPos = mediaPlayerEngine.getCurrentPositionMs(playerId)
        // 超前超过10秒，直接回退
        if (curPos - targetPosition > 10 * 1000) {
            Log.d("localVideo", "seek backward")
            seekTo(targetPosition)
        }
        // 否则暂停等待
        else {
            Log.d("localVideo", "pause and waiting")
            // Later syncs compare against the new progress, and postSync runs once the gap falls
            // within the threshold.
            pause()
        }
    }

    /**
     * player落后于server进度时向前seek
     */
    protected open fun seekForward(targetPosition: Long) {
        // Always seeks, however large the gap. Whether seekTo reads a file or starts a download
        // depends on whether the target slice is saved.
        Log.d("localVideo", "seek forward")
        seekTo(targetPosition)
    }

    /**
     * seek完成后重新同步
     */
    protected open fun onSeekComplete() {
        // A seek that lands away from progress leads to another round of seeking.
        doSync()
    }

    /**
     * 音视频播放器加载完毕回调
     */
    protected open fun onPrepared() {
        // Clearing preparing and leaving INIT lets play, pause and seekTo act. Nothing here starts
        // playback by itself.
        preparing = false
        playerState = PlayerState.PAUSED
        doSync()
    }

    /**
     * 播放出错后，删除所有分片，全部重新下载
     */
    protected open fun onError(what: Int, extra: Int) {
        // reset() below uses its default clear=true and calls clearSlice(Long.MAX_VALUE, true),
        // which also removes the first slice and the index file. After that, init runs again and
        // downloads everything anew.
        clearSlice(Long.MAX_VALUE, false)
        reset()
    }

    /**
     * 开课回调
     */
    protected open fun startClass() {
        // Set from the EventBus code 8. doSync stops playback while it is false.
        lessonOpen = true
        Log.d("localVideo", "start class")
    }

    /**
     * 下课回调
     */
    protected open fun endClass() {
        // Set from the EventBus code 9. On the next doSync the player pauses and the status
        // returns to INIT.
        lessonOpen =  false
        Log.d("localVideo", "end class")
    }

    /**
     * 删除已播放完的分片
     */
    protected fun clearExpiredSlice() {
        // Keeps the slice currently playing and the first slice, because clearSlice only deletes
        // slices that end before the position and skips index 0 unless all is true.
        clearSlice(mediaPlayerEngine.getCurrentPositionMs(playerId), false)
    }

    /**
     * 删除所有早于beforePosition的分片
     */
    protected fun clearSlice(beforePosition: Long, all: Boolean = false) {
        var p = 0L
        videoSliceList.forEachIndexed { i, s ->
            p += s.duration
            // When all is true, i > -1 holds for every index.
            if (p < beforePosition && s.isSaved() && i > if (all) -1 else 0) {
                val suc = s.deleteFile()
                Log.d("localVideo", "delete ${s.name} with result=$suc")
            }
        }
        if (all) indexFile?.deleteFile()
    }

    /**
     * 获取从targetPosition以后所有的分片（包含当前片段）
     */
    protected fun slicesAfter(targetPosition: Long): List<VideoSlice> {
        val ret = mutableListOf<VideoSlice>()
        var p = 0L
        videoSliceList.forEach {
            p += it.duration
            if (p > targetPosition) ret.add(it)
        }
        return ret
    }

    /**
     * 根据网速分配下载任务
     */
    private fun slicesByDownloadSpeed(targetPosition: Long): List<VideoSlice> {
        // Empty when the target lies at or past the end of all slices.
        val slices = slicesAfter(targetPosition)
        if (slices.isEmpty()) return emptyList()
        // 目标时间与所在分片结束时间的差值
        var span = targetPosition
        videoSliceList.forEach {
            if (span > 0) {
                span -= it.duration
            }
        }
        span = Math.abs(span)
        val ret = slices.toMutableList()
        slices.forEachIndexed { idx, s ->
            if (idx == 0) {
                // 首片剩余时间足够下载，保留全部任务
                if (span > s.sizeInMb) {
                    return ret
                }
                else {
                    // Otherwise the slice at the target is dropped, and playback time keeps adding
                    // up over the following slices.
                    ret.remove(s)
                }
            }
            else {
                // 累加分片播放时间，不足以完成下载的分片跳过
                span += s.duration
                if (span < s.sizeInMb) {
                    ret.remove(s)
                }
            }

        }
        return ret
    }

    /**
     * 初始化视频信息：离线时读取本地资源，在线时请求视频信息
     */
    override fun init() {
        // Runs again after each reset, so the room listener and the online loader thread are
        // started again each time.
        val roomInterface = getRoomInterface<RoomContext>()
        val roomData = roomInterface.dataManager
        episodeId = roomData.episodeId
        isOffline = roomData.isOfflineMode
        if (isOffline) {
            // 离线模式读取本地资源
            if (!checkOfflineResource()) {
                // 离线视频情况下若信息未持久化则出错
                getV().showOfflineResourceError()
            }
        }
        else {
            // The info request uses a blocking execute, so it runs on a separate thread. Its
            // results come back through runOnUiThread.
            Thread(checkOnlineResourceTask).start()
        }
        roomInterface.engine.addListener(this)
    }

    /**
     * 网络不可用时提示用户
     */
    override fun reCheckNetwork() {
        // Only shows a message. Nothing is retried here.
        if (!networkAvailable) {
            getV().showNetworkUnavailable()
        }
    }

    /**
     * Returns false when the info file does not exist, the JSON parses to null, the index file or
     * first slice is not saved, or any exception is thrown. On success it fills the shared state
     * and calls onInitFinished, which prepares at once because the room is offline.
     */
    private fun checkOfflineResource(): Boolean {
        try {
            // 取离线视频数据
            val infoFile = SliceFiles.getVideoInfoFile(episodeId)
            if (!infoFile.exists()) return false
            val videoInfo = JsonUtils.fromJson(
                    Okio.buffer(Okio.source(infoFile)).use { it.readByteString() }.string(Charset.forName("utf-8")),
                    VideoInfo::class.java
            ) ?: return false
            // 检查离线视频数据是否存在
            val indexFile = SliceFiles.createIndexFile(videoInfo, episodeId, isOffline)
            // Only the index file and the first slice are checked; later slices are not. An empty
            // slice list throws at slices[0] and, like any other exception, is reported as missing
            // resources.
            if (!indexFile.isSaved()) return false
            val slices = SliceFiles.createSlices(videoInfo, episodeId, isOffline)
            if (!slices[0].isSaved()) return false
            // 离线视频任务准备完毕，走init后的流程
            this.videoInfo = videoInfo
            this.videoDuration = videoInfo.durationInMs
            this.videoSliceList = slices
            this.indexFile = indexFile
            onInitFinished()
            return true
        }
        catch (e: Exception) {
            return false
        }
    }

    /**
     * Runs on a background thread. It looks up the transcoded video id, fetches the video info,
     * and then moves to the handler to store state and continue with checkIndexFile.
     */
    private inner class VideoInfoLoader : Runnable {
        override fun run() {
            try {
                val resp = ForeignVideoApi().getTranscodedVideoIds(episodeId).execute()
                val ids = resp.body()
                // A transcoded id of 0 is treated the same as a failed request and goes to the
                // catch block.
                if (!resp.isSuccessful || ids == null || ids.recordLiveTranscodedVideoId == 0L) {
                    throw Exception("request failed")
                }
                val info = VideoInfoFetcher.fetchVideoInfo(ids.recordLiveTranscodedVideoId)
                        ?: throw Exception("video info is null")
                // Shared fields are written only inside the posted block, so they change on the
                // handler's thread.
                runOnUiThread {
                    videoInfo = info
                    videoDuration = info.durationInMs
                    videoSliceList = SliceFiles.createSlices(info, episodeId, isOffline)
                    SliceFiles.deleteStaleFiles(episodeId, info.id)
                    // The low-storage dialog appears only when some slices are still unsaved. In
                    // that case setup stops here and the index is not checked.
                    if (!preLoadCompleted() && SliceFiles.hasLowStorage()) {
                        if (enterRoomAnimFinished) {
                            getV().showDiskFullDialog()
                        }
                        else {
                            // The entry animation is still running, so message 1 shows the dialog
                            // after it ends.
                            pendingDialogTask = Runnable {
                                getV().showDiskFullDialog()
                            }
                        }
                    }
                    else {
                        checkIndexFile()
                    }

                }
            }
            catch (e: Exception) {
                // Any failure in the request, the lookup or the fetch ends up here, and the error
                // dialog is deferred the same way.
                runOnUiThread {
                    Log.d("localVideo", "video info api error ${e.message} ")
                    if (enterRoomAnimFinished) {
                        getV().showErrorDialog("视频信息下载失败，请重新尝试")
                    }
                    else {
                        pendingDialogTask = Runnable {
                            getV().showErrorDialog("视频信息下载失败，请重新尝试")
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs r on the thread that owns handler, not on the caller's thread.
     */
    internal fun runOnUiThread(r: ()->Unit) {
        handler.post(r)
    }

    /**
     * One Runnable is shared by every init call, and each call starts it on a new Thread.
     */
    private val checkOnlineResourceTask = VideoInfoLoader()

    override fun onProgress(currentSize: Long, totalSize: Long, done: Boolean) {}

    /**
     * Called by VideoDownloadManager for each finished slice task.
     */
    override fun onSuccess(indexFile: SlicedIndexFile) {
        onDownloadFinished(indexFile)
    }

    override fun onFailure(indexFile: SlicedIndexFile, errorType: LiveAndroid.ErrorType) {
        Log.d("localVideo", "${indexFile.name} download failed, msg = $errorType")
        // The disk-full dialog is shown only after the entry animation. Unlike the other errors,
        // it is not deferred through pendingDialogTask.
        if (errorType == LiveAndroid.ErrorType.fullDiskError && enterRoomAnimFinished) {
            getV().showDiskFullDialog()
        }
        onDownloadFinished(indexFile)
    }

    /**
     * Runs for both success and failure, so every finished task leads to another sync.
     */
    private fun onDownloadFinished(indexFile: SlicedIndexFile) {
        downloadingList.remove(indexFile)
        // 每下载完成一个文件就再发起一个doSync
        doSync()
    }

    /**
     * Each access registers the lazy callback with the agent before returning the engine
     * singleton. The engine therefore reports to this presenter once any engine call is made.
     */
    protected val mediaPlayerEngine: MediaPlayerEngine
        get() {
            MediaPlayerEngineCallbackAgent.getInstance()
                    .registerCallback(mediaPlayerEngineCallback)
            return MediaPlayerEngine.getInstance()
        }

    /**
     * 检查index文件是否存在，并判断首片是否存在
     */
    internal fun checkIndexFile() {
        if (detached) return
        val liveInfo = videoInfo
        if (liveInfo == null) { return }
        val indexFile = SliceFiles.createIndexFile(liveInfo, episodeId, isOffline)
        this.indexFile = indexFile
        if (!indexFile.isSaved()) {
            // The URL comes from indexFile.getRandomUrl().
            val url = indexFile.getRandomUrl()
            foreignVideoApi.getFile(url).enqueue(IndexDownloadCallback(indexFile))
        }
        else {
            checkFirstSlice()
        }
    }

    /**
     * 检查首片是否存在，不存在加入加载任务
     */
    internal fun checkFirstSlice() {
        // Reads videoSliceList[0] with no check for an empty list. The download callback calls
        // onInitFinished after the file is written.
        if (detached) return
        val slice = videoSliceList[0]
        if (!slice.isSaved()) {
            foreignVideoApi.getFile(slice.getRandomUrl()).enqueue(SliceDownloadCallback(slice))
        }
        else {
            onInitFinished()
        }
    }

    /**
     * 初始化完成后的回调
     */
    protected open fun onInitFinished() {
        // This can be reached twice in one setup, once from the offline check and once from a
        // first-slice download. Each call schedules downloads again.
        if (detached) return
        Log.d("localVideo", "init finished")
        initFinished = true
        // 提交下载任务
        reScheduleDownload(videoSliceList)
        // 离线时无需等待开场动画
        if (isOffline || enterRoomAnimFinished) {
            // Otherwise message 1 calls prepare once the entry animation ends.
            prepare()
        }
    }

    /**
     * @param list 从视频播放起始点算起，连续待下载的视频分片
     */
    private fun reScheduleDownload(list: List<VideoSlice>) {
        // 离线时不下载，在线时仅在允许下载时下载
        if (isOffline) return
        if (!allowDownload) return
        // Example: tasks [s3, s4] with downloadingList [s3, s4, s5] have the same first entry, so
        // nothing changes. An empty tasks list passes the check, so the list is cleared and a
        // downloader with no slices is submitted.
        val tasks = list.filter { !it.isSaved() }
        // 任务相同无需更新任务
        if (!(tasks.isNotEmpty() && downloadingList.isNotEmpty() && tasks[0] == downloadingList[0])) {
            downloadingList = tasks.toMutableList()
            Logger.info("switchWork")
            // 取消之前的任务
            IndexFileDownloader.instance?.unregister()
            // 提交新任务
            val task = IndexFileDownloader(downloadingList, this)
            VideoDownloadManager.addTaskGroup(task)
            // Stored as the shared instance so that detach, stop and message 27 can release it,
            // and the next reschedule can unregister it.
            IndexFileDownloader.instance = task
        }
    }

    /**
     * 如果当前播放器状态为INIT，准备播放
     */
    protected fun prepare() {
        // Returns when the state is not INIT or a prepare is already running. The 50 ms retry
        // happens only while init or the engine is not ready.
        Log.d("localVideo", "prepare with $playerState initFinished=$initFinished engine=$engineReady preparing=$preparing")
        if (!initFinished || playerState != PlayerState.INIT || preparing || !engineReady) {
            if (!initFinished || !engineReady) {
                // 50ms后重试
                handler.postDelayed({ prepare() }, 50)
            }
            return
        }
        val idx = indexFile ?: return
        // Opens the index file from local storage. The engine returns a negative id on failure.
        val id = mediaPlayerEngine.prepareAsync(idx.saveTarget.absolutePath,
                getV().videoView(), false, true)
        if (id < 0) {
            ForeignVideoLog.log(javaClass.simpleName+"/prepareFailed", "id",id,"index",idx.name)
            playerId = -1
            // reset deletes every slice and the index file, then runs init again.
            reset()
        }
        else {
            // Stays true until onPrepared, which blocks a second prepareAsync for the same index.
            preparing = true
            playerId = id
            ForeignVideoLog.log(javaClass.simpleName+"/prepareSuccess", "id",id,"index",idx.name)
        }
    }

    /**
     * 如果当前播放器状态为PAUSE，开始播放
     */
    protected fun play() {
        // 超出播放范围
        if (progress > videoDuration) return
        Log.d("localVideo", "play with state $playerState")
        if (playerState == PlayerState.PAUSED) {
            // Only PAUSED moves to PLAYING. INIT and PLAYING are left unchanged.
            mediaPlayerEngine.start(playerId)
            playerState = PlayerState.PLAYING
        }
    }

    /**
     * 如果当前播放器状态不为INIT，暂停播放
     */
    protected open fun pause() {
        // Also sets PAUSED from PAUSED, which calls the engine's pause again.
        if (playerState != PlayerState.INIT) {
            Log.d("localVideo", "pause with state $playerState")
            playerState = PlayerState.PAUSED
            mediaPlayerEngine.pause(playerId)
        }
    }

    /**
     * 跳转动作，决定从文件读取还是从网络异步加载
     */
    protected fun seekTo(targetPosition: Long) {
        // 本地视频未初始化无法进行跳转
        if (playerState == PlayerState.INIT) return

        // progress is updated before the slices are checked, so the next sync targets this
        // position even when the slice still has to be downloaded.
        progress = targetPosition
        val tasks = slicesAfter(targetPosition)
        if (tasks.isEmpty()) return
        // The slice that contains the target, because slicesAfter includes the current slice.
        val playSlice = tasks[0]
        // 分片已存在，直接加载文件
        if (playSlice.isSaved()) {
            fileSeekTo(targetPosition)
            // Moves the downloads so they start at the target slice.
            reScheduleDownload(tasks) // 调整下载任务
        }
        // 分片不存在
        else {
            // 仅在线视频可seek to
            if (!isOffline && !getV().isDownloadBlocked()) {
                // 获取下载任务
                val newTasks = slicesByDownloadSpeed(targetPosition)
                Log.d("localVideo", "try download=${playSlice.name}, speed=${VideoSlice.sizeUnit.toInt()}KB/s, estimateTime=${playSlice.sizeInMb}, real download=${newTasks.firstOrNull()?.name}")
                // When offline or when the view blocks downloads, nothing happens beyond updating
                // progress.
                downloadSeekTo(newTasks)
            }
        }

    }

    private fun fileSeekTo(targetPosition: Long) {
        // A negative target is clamped to 0. The value 1 is passed to the engine as is.
        val p = if (targetPosition < 0) 0L else targetPosition
        Log.d("localVideo", "seekto $p with state $playerState")
        mediaPlayerEngine.seekTo(playerId, p, 1)

    }

    /**
     * 从网络下载分片
     * @param leftTasks 网络未缓冲的分片
     */
    protected open fun downloadSeekTo(leftTasks: List<VideoSlice>) {
        // The player stays paused with LOADING shown. Each finished slice calls doSync, which
        // seeks again once the needed slice is saved.
        pause()
        getV().showPlayStatus(FileVideoPlayStatus.LOADING)
        reScheduleDownload(leftTasks)
    }

    /**
     * 停止播放
     */
    protected fun stop() {
        // Setting INIT at the end lets prepare run again. The downloader is released as well, so
        // reScheduleDownload will create a new one.
        mediaPlayerEngine.destroy(playerId)
        Log.d("localVideo", "stop id=$playerId")
        MediaPlayerEngineCallbackAgent.getInstance().unregisterCallback(mediaPlayerEngineCallback)
        IndexFileDownloader.releaseInstance()
        playerState = PlayerState.INIT
    }

    /**
     * 重置播放器
     * @param clear 是否需要删除分片
     */
    fun reset(clear: Boolean = true) {
        // With clear=true it removes all slices and the index file. Clearing initFinished stops
        // prepare until init finishes again.
        ForeignVideoLog.log(javaClass.simpleName+"/playerReset", "id",playerId)
        stop()
        if (clear) clearSlice(Long.MAX_VALUE, clear)
        initFinished = false
        init()
    }

    /**
     * 播放器播放完成时的处理，默认暂停
     */
    protected open fun onInterrupt(pos: Long) {
        // Called on the handler with the position at which the engine reported completion.
        pause()
    }

    /**
     * 暂停并恢复到初始显示状态
     */
    private fun onCompletion() {
        // doSync uses this when there is nothing to play: no progress yet, the lesson not open, or
        // progress past the end of the video.
        pause()
        getV().showPlayStatus(FileVideoPlayStatus.INIT)
    }

    /**
     * 分片是否完全加载（预加载用）
     */
    protected fun preLoadCompleted(): Boolean {
        // Returns true for an empty list.
        return videoSliceList.all { it.isSaved() }
    }

    private inner class SliceDownloadCallback(private val slice: VideoSlice): ApiCallback<ResponseBody>() {
        /**
         * When the write succeeds, setup continues with onInitFinished. When it fails, the error
         * dialog is shown or deferred and setup stops.
         */
        override fun onSuccess(call: Call<ResponseBody>?, result: ResponseBody) {
            try {
                FileUtils.writeBytes(slice.saveTarget, result.bytes())
            }
            catch (e: Exception) {
                if (enterRoomAnimFinished) {
                    getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
                }
                else {
                    pendingDialogTask = Runnable {
                        getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
                    }
                }
                return
            }
            onInitFinished()
        }

        override fun onError(error: ApiError) {
            Log.d("localVideo", "download first slice failed")
            if (enterRoomAnimFinished) {
                getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
            }
            else {
                pendingDialogTask = Runnable {
                    getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
                }
            }
        }
    }

    private inner class IndexDownloadCallback(private val file: SlicedIndexFile): ApiCallback<ResponseBody>() {
        /**
         * When the write succeeds, setup continues with checkFirstSlice. When it fails, the same
         * error dialog is shown or deferred.
         */
        override fun onSuccess(call: Call<ResponseBody>?, result: ResponseBody) {
            try {
                FileUtils.writeBytes(file.saveTarget, result.bytes())
            }
            catch (e: Exception) {
                if (enterRoomAnimFinished) {
                    getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
                }
                else {
                    pendingDialogTask = Runnable {
                        getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
                    }
                }
                return
            }
            checkFirstSlice()
        }

        override fun onError(error: ApiError) {
            Log.d("localVideo", "download m3u8 failed")
            if (enterRoomAnimFinished) {
                getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
            }
            else {
                pendingDialogTask = Runnable {
                    getV().showErrorDialog("视频下载失败，请检查网络后重新尝试")
                }
            }
        }
    }

    @Subscribe
    fun onEvent(payload: EventPayload?) {
        if (payload == null) return
        val code = payload.code
        when (code) {
            8 -> startClass()
            9 -> endClass()
        }
    }

    companion object {
        // 播放位置与同步进度的偏差超过该毫秒数时需要seek
        private const val SEEK_TIME_THRESHOLD = 460
        /**
         * seek后误差补偿的帧数
         */
        private const val SHIFT_FRAME_THRESHOLD = 23
    }
}
