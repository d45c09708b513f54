/*
 * Plays a video split into slices through a shared native engine, keeping the engine's position
 * matched to a target time. A MSG_RETRY message rebuilds the index file and slices from videoInfo
 * and quality. It then either downloads the index file and first slice or, offline, uses the files
 * already on disk, and enginePrepare hands the index file to the engine. Engine callbacks are
 * posted onto the handler and set engineReady and seeking. A one-second sync loop either reissues
 * a seek or moves BUFFERING to READY and resumes rendering. Errors go through onError to stop,
 * which returns to IDLE. state and eventLogger must be set before seekTo, scheduleRetry or sync
 * run.
 */
package com.vallenix.tutor.live.module.foreignvideo.player

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.arch.lifecycle.MutableLiveData
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.engine.player.MediaPlayerEngine
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallback
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallbackAgent
import com.vallenix.tutor.live.module.foreignvideo.data.VideoInfo
import com.vallenix.tutor.live.module.foreignvideo.download.VideoDownloadManager
import kotlin.math.abs
import kotlin.math.min
import unnamed.AppState
import unnamed.EventLogger
import unnamed.IndexFileDownloader
import unnamed.SliceFiles
import unnamed.SlicedIndexFile
import unnamed.TimeUtils
import unnamed.VideoSlice

/**
 * Foreign Video Player基于media player engine播放器实现
 * 通过时间轴同步、预下载视频片段等功能实现无差的视频播放器
 */
class VideoPlayer {

    /**
     * Declares no methods; nothing shown calls anything on it.
     */
    interface PlayerListener

    /**
     * IDLE after a stop, BUFFERING while loading or seeking, READY once sync sees the engine near
     * its target, and ENDED when the engine completes within 1500 ms of durationMs.
     */
    enum class PlayerState {
        IDLE, BUFFERING, READY, ENDED;

        /**
         * True only for IDLE; seekTo uses it to refuse seeks before playback is set up.
         */
        fun inInit() = this == IDLE
    }

    enum class PlayerError { MEDIA_FILE_ERROR, ENGINE_ERROR, LOADING_TIMEOUT }

    enum class PlayerInfo { FULL_DISK, LOADING_WHEN_NO_NETWORK }

    /**
     * BUFFERING and PREPARING differ only by wasReady: a stall after the first READY shows
     * BUFFERING, and initial loading shows PREPARING.
     */
    enum class PlayerUiState { IDLE, BUFFERING, PREPARING }

    lateinit var eventLogger: EventLogger

    var offline: Boolean = false

    /**
     * 当前请求的视频质量
     */
    var quality: Int = 0

    var videoInfo: VideoInfo? = null
    /**
     * Copied from videoInfo on each retry; InterruptTask compares completion positions against it.
     */
    var durationMs: Long = 0

    /**
     * 根据videoInfo和quality共同生成播放本地视频需要的文件列表
     */
    var indexFile: SlicedIndexFile? = null
    /**
     * Assigned only in the MSG_RETRY handler, so reading it earlier throws.
     */
    lateinit var slices: List<VideoSlice>

    /**
     * Engine callbacks post their work here, so state changes and sync all run on the looper of
     * the thread that created the player.
     */
    private var handler: PlayerHandler = PlayerHandler()

    /**
     * 播放器状态
     */
    lateinit var state: PlayerState
        private set
    /**
     * Set true only by PreparedTask for the current engineId, and cleared by release.
     */
    var engineReady: Boolean = false
        private set
    /**
     * True from an accepted seekTo until onSeekComplete; while it is set, sync keeps aiming at
     * seekTargetMs.
     */
    var seeking: Boolean = false
        private set
    /**
     * Set when the engine completes before the end; it forces the next sync to seek and is cleared
     * only once a seek is actually sent.
     */
    var interrupted: Boolean = false
        private set

    /**
     * 解码耗时信息
     */
    var avgDecodeTime: Long = 0
    /**
     * Fed by OnDecodingOneFrameElapsed; the average uses integer division, e.g. 100 ms over 3
     * frames gives 33.
     */
    var totalDecodeTime: Long = 0
    var frameCount: Int = 0

    /**
     * 下载信息
     */
    private var downloadEnabled = false // 是否允许后台预下载
    /**
     * Unsaved slices in play order from the seek point; reScheduleDownload replaces it and release
     * clears it.
     */
    private var downloadQueue: MutableList<VideoSlice> = mutableListOf()

    /**
     * 播放器同步视频时参考的时间值，如果设置了positionProvider，
     * 则优先从此回调获取时间值;
     * 否则根据state的不同，从不同的时间值来源同步视频
     */
    private var positionProvider: (() -> Long)? = null
    /**
     * Chooses between the BUFFERING and PREPARING UI states; reset on IDLE.
     */
    private var wasReady = false          // 播放器状态是否已经进入READY

    /**
     * Set when seekTo pauses the engine; sync calls start only while it is set, so each pause gets
     * one matching start.
     */
    private var renderPending = false       // 播放器是否需要开启渲染
    /**
     * Scales the retry delay: 0, 2000, 4000 ms and so on, capped at 10000 ms.
     */
    var retryCount = 0
    var listener: PlayerListener? = null

    private var speed: Float = 0F
    /**
     * Target that sync chases while seeking is true.
     */
    private var seekTargetMs = 0L

    /**
     * Registered with the callback agent on every engine() call and unregistered in release.
     */
    private var engineCallback: EngineCallback = EngineCallback()

    private var playerView: View? = null

    /**
     * 开始进入BUFFERING状态的时间，用于超时处理
     * 设置为0时表示不出现BUFFERING状态
     */
    private var bufferingStartMs = 0L

    /**
     * 播放器Loading超时时间，
     * 如果等于0，则表示不开启超时检查
     */
    private var loadingTimeoutMs = 0L

    /**
     * -1 after release or a failed prepare; callbacks carrying any other id are ignored, so an old
     * engine instance cannot change this player.
     */
    private var engineId: Int = 0
    private var uiState: MutableLiveData<PlayerUiState> = MutableLiveData<PlayerUiState>()

    // ================================================================================
    // player state
    // ================================================================================

    fun updateState(newState: PlayerState) {

        // Each transition is logged, then the UI state and the buffering clock are updated to
        // match.
        state = newState
        Log.d(TAG, "state to $newState")
        eventLogger.warn("state", newState.toString())

        when (newState) {

            PlayerState.IDLE -> {
                wasReady = false
                uiState.value = PlayerUiState.IDLE
                bufferingStartMs = 0
            }

            PlayerState.BUFFERING -> {
                if (wasReady) {
                    uiState.value = PlayerUiState.BUFFERING
                } else {
                    uiState.value = PlayerUiState.PREPARING
                }
                // Only the first BUFFERING after a reset starts the clock; BUFFERING at 10 s and
                // again at 12 s keeps 10 s, so a 5 s timeout fires after 15 s.
                if (bufferingStartMs <= 0) {
                    bufferingStartMs = TimeUtils.now()
                }
            }

            PlayerState.READY -> {
                wasReady = true
                uiState.value = PlayerUiState.IDLE
                bufferingStartMs = 0
            }

            PlayerState.ENDED -> {
                uiState.value = PlayerUiState.IDLE
                bufferingStartMs = 0
            }
        }
    }

    /**
     * Ready means both the index file and the first slice are on disk; MSG_RETRY checks that
     * slices is non-empty before this indexes slices[0].
     */
    private fun isMediaReady() =
            (indexFile?.isSaved() ?: false) && (slices[0].isSaved())

    /**
     * Runs once the index file and first slice are downloaded, or directly when offline; on
     * success it stores the new engine id and applies speed, otherwise it retries without deleting
     * files.
     */
    private fun enginePrepare() {
        reScheduleDownload(slices)

        Log.d(TAG, "enginePrepare")

        // 保证engine可以prepare，则更新engine状态并start同步
        val view = playerView ?: let {
            Log.d(TAG, "prepare abort, player is released")
            return@enginePrepare
        }

        if (!isMediaReady()) {
            onError(PlayerError.MEDIA_FILE_ERROR, "media not ready when engine prepare")
            return@enginePrepare
        }

        val file = indexFile ?: let {
            return@enginePrepare
        }

        // A negative return means the prepare failed; a non-negative id is how callbacks are
        // matched to this player.
        val id = engine().prepareAsync(file.saveTarget.absolutePath, view, false, true)
        if (id >= 0) {
            engineId = id
            engine().setSpeed(id, speed.toDouble())
            return@enginePrepare
        }
        Log.i(TAG, "prepare failed")
        engineId = -1
        scheduleRetry(true)
    }

    /**
     * The list is shared with the IndexFileDownloader; each success removes one file, and the
     * engine is prepared when the last one arrives.
     */
    private class SliceDownloadCallback(
        private val player: VideoPlayer,
        private val list: MutableList<SlicedIndexFile>
    ) : VideoDownloadManager.DownloadCallback {
        override fun onProgress(currentSize: Long, totalSize: Long, done: Boolean) {
            // do nothing
        }

        override fun onSuccess(indexFile: SlicedIndexFile) {
            list.remove(indexFile)
            if (list.isEmpty()) {
                player.enginePrepare()
            }
        }

        /**
         * A full disk ends handling here with no retry; any other failure schedules a retry that
         * keeps existing files.
         */
        override fun onFailure(indexFile: SlicedIndexFile, errorType: LiveAndroid.ErrorType) {
            if (errorType == LiveAndroid.ErrorType.fullDiskError) {
                player.listener?.run {
                    PlayerInfo.FULL_DISK
                }
                return
            }
            player.scheduleRetry(false)
        }
    }

    /**
     * 获取当前引擎时间
     */
    private fun currentPositionMs(): Long {
        // Negative when the engine is not running; sync treats that as an engine error.
        return engine().getCurrentPositionMs(engineId)
    }

    // 设置要学习到的目标时间，播放器会在需要的时候进行时间轴跳转
    fun seekTo(positionMs: Long) {
        Log.d(TAG, "seekTo:$positionMs")
        eventLogger.warn("seekTo", "positionMs", positionMs)

        if (positionMs < 0) {
            Log.w(TAG, "seekTo position must >= 0 but $positionMs")
            return
        }
        if (state.inInit()) {
            Log.w(TAG, "seekTo error, state=$state")
            return
        }

        // Subtracts slice durations to find the slice holding positionMs. With durations 10000 and
        // 10000 and position 13000, the first slice leaves remain 3000 and index 1; the second
        // matches and remain becomes 7000, the time left to that slice's end.
        var remain = positionMs
        var index = 0
        val slice = slices.firstOrNull { slice ->
            if (remain < slice.duration) {
                remain = slice.duration - remain
                return@firstOrNull true
            }
            remain -= slice.duration
            index++
            false
        } ?: let {
            Log.w(TAG, "seekTo: $positionMs > $durationMs")
            return@seekTo
        }

        // Set before the engineReady check so that a seek requested during loading is reissued by
        // sync once PreparedTask marks the engine ready.
        seeking = true
        seekTargetMs = positionMs
        updateState(PlayerState.BUFFERING)

        if (!engineReady) {
            return
        }

        // pause current render and seek
        Log.v(TAG, "pauseRender")
        // Rendering stays paused until sync sees the seek finished and promotes BUFFERING to
        // READY.
        engine().pause(engineId)
        renderPending = true

        var fileList = slices.drop(index)
        val next = fileList.getOrNull(1)

        // 如果slice已经准备好，则直接发送seek
        if (slice.isSaved() && !(remain <= PROTECT_TIME && next != null && !next.isSaved())) {
            Log.d(TAG, "seekTo: target file ready, render seek to $positionMs")
            engine().seekTo(engineId, positionMs, 1)

            interrupted = false
            return@seekTo reScheduleDownload(fileList)
        }

        // With a positionProvider set, the download list comes from computeDownloadTargets instead
        // of every slice from index on.
        positionProvider?.let {
            fileList = computeDownloadTargets(positionMs)
        }

        Log.d(
                TAG, "target download=${slice.name}, real download=${fileList[0].name}" +
                ", speed=${VideoSlice.sizeUnit.toInt()}KB/s" +
                ", estimateTime=${slice.sizeInMb}"
        )
        reScheduleDownload(fileList)

        if (!AppState.hasNetwork()) {
            listener?.run { PlayerInfo.LOADING_WHEN_NO_NETWORK }
        }
    }

    /**
     * Full reset used by onError; with state IDLE afterwards, scheduleRetry and MSG_RETRY do
     * nothing.
     */
    private fun stop() {
        Log.d(TAG, "stop id=$engineId")

        updateState(PlayerState.IDLE)
        videoInfo = null
        indexFile = null
        bufferingStartMs = 0
        retryCount = 0

        release()
    }

    /**
     * Releases the engine and pending work but keeps state, videoInfo and slices, so MSG_RETRY can
     * call it and then rebuild.
     */
    fun release() {
        cancelSync()
        clearDownloadQueue()
        engine().destroy(engineId)
        engineId = -1
        engineReady = false

        // The next engine() call registers the callback again.
        MediaPlayerEngineCallbackAgent.getInstance().unregisterCallback(engineCallback)

        renderPending = false
        seeking = false
        seekTargetMs = 0L
        interrupted = false
    }

    // 根据重试次数延迟retry播放，最长延迟10s
    fun scheduleRetry(deleteUnused: Boolean) {
        // A stopped player never retries.
        if (state == PlayerState.IDLE) {
            return@scheduleRetry
        }

        if (deleteUnused) {
            deleteUnsavedSlices()
        }
        // Only one retry waits at a time; further requests are dropped and do not reset its delay.
        if (!handler.hasMessages(MSG_RETRY)) {
            // retryCount 3 gives 6000 ms; 5 or more gives 10000 ms.
            val delay = min(retryCount * 2000L, 10000L)
            Log.d(TAG, "retry: retryCount=$retryCount delay=$delay")
            eventLogger.warn("retry", "retryCount", retryCount)

            handler.sendEmptyMessageDelayed(MSG_RETRY, delay)
        }
    }

    /**
     * Every engine access first registers engineCallback, so callbacks resume after release
     * unregisters it.
     */
    private fun engine(): MediaPlayerEngine {
        MediaPlayerEngineCallbackAgent.getInstance().registerCallback(engineCallback)
        return MediaPlayerEngine.getInstance()
    }

    private fun reScheduleDownload(list: List<VideoSlice>) {
        Log.d(TAG, "reScheduleDownload")

        // Skipped when offline, without network, or when background download is off.
        val hasNetwork = AppState.hasNetwork()
        if (offline || !hasNetwork || !downloadEnabled) {
            Log.d(TAG, "reScheduleDownload abort, isOffline=$offline, hasNetwork=$hasNetwork")
            return
        }

        val newList = list.filter { slice -> !slice.isSaved() }.toMutableList()
        // The queue is replaced when the new list is empty, the queue is empty, or the first slice
        // differs; with the same first slice the existing queue is kept.
        if (newList.isEmpty() || downloadQueue.isEmpty() || newList[0] != downloadQueue[0]) {
            downloadQueue = newList.toMutableList()
            return
        }
    }

    private fun clearDownloadQueue() {
        downloadQueue.clear()
    }

    private inner class PlayerHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SYNC_TIME -> {
                    sync()
                }
                // Rebuilds the whole pipeline: it counts the attempt, releases the engine, returns
                // to BUFFERING and regenerates the index file and slices for the current quality
                // and offline flag.
                MSG_RETRY -> {
                    if (state == PlayerState.IDLE) {
                        return@handleMessage
                    }
                    retryCount++
                    val d = videoInfo ?: return@handleMessage

                    release()
                    updateState(PlayerState.BUFFERING)
                    videoInfo = d
                    durationMs = d.durationInMs

                    indexFile = SliceFiles.createIndexFile(d, quality, offline)
                    slices = SliceFiles.createSlices(d, quality, offline)
                    if (slices.isEmpty()) {
                        return onError(PlayerError.MEDIA_FILE_ERROR, "video slices is empty")
                    }
                    // Offline playback relies on files already on disk; online, the index file and
                    // first slice download as one group, and the engine prepares when both
                    // succeed.
                    if (offline) {
                        if (isMediaReady()) enginePrepare()
                        else onError(PlayerError.MEDIA_FILE_ERROR, "media not ready in offline mode")
                    } else {
                        indexFile?.let {
                            val files = mutableListOf<SlicedIndexFile>(it, slices[0])
                            VideoDownloadManager.addTaskGroup(IndexFileDownloader(files, SliceDownloadCallback(this@VideoPlayer, files)))
                        }
                    }

                    // Starts the sync loop even before prepare finishes.
                    scheduleSync()
                }
            }
        }
    }

    // ================================================================================
    // player sync
    // ================================================================================

    fun cancelSync() {
        handler.removeMessages(MSG_SYNC_TIME)
    }

    /**
     * Removing first keeps exactly one pending tick.
     */
    private fun scheduleSync() {
        handler.removeMessages(MSG_SYNC_TIME)
        handler.sendEmptyMessageDelayed(MSG_SYNC_TIME, 1000)
    }

    // 时间同步操作，该方法可以调用一次，或通过{@code scheduleSync}作为定时任务定期执行
    private fun sync() {
        // Sync stops rescheduling in IDLE or ENDED; another scheduleSync call is needed to resume.
        if (state == PlayerState.IDLE || state == PlayerState.ENDED) {
            return
        }

        // Until the engine is ready, a tick only checks the timeout and returns without scheduling
        // another; the sync in PreparedTask restarts the loop.
        engineReady.let {
            if (!it) {
                if (isLoadingTimedOut()) {
                    reportError(this, PlayerError.LOADING_TIMEOUT)
                }
                return@sync
            }

            // trigger on timeout, after that do nothing and do not sync
            if (isLoadingTimedOut()) {
                reportError(this, PlayerError.LOADING_TIMEOUT)
                return@sync
            }
        }

        // engine status
        val current = currentPositionMs()
        if (current < 0) {
            // maybe 1.internal error 2.call while engine is not ready
            Log.w(TAG, "do sync: current position < 0, player is not started")
            onError(PlayerError.ENGINE_ERROR, "native media player is not ready")
            return@sync
        }

        // main logic
        val target = positionProvider?.invoke()
                ?: if (seeking) seekTargetMs
                else if (state != PlayerState.IDLE) currentPositionMs()
                else 0L
        val shift = current - target

        // With current 5000 and target 7000 the shift is -2000, beyond 1500, so it seeks to 7000;
        // while seeking stays true, each tick reissues seekTo with the same target.
        if (seeking || interrupted || abs(shift) > 1500) {
            // 同步目标时间超过1.5sec，则直接seek, 追平视频和目标时间
            Log.d(
                TAG,
                "sync current=$current target=$target shift=$shift avgDecodeTime=$avgDecodeTime"
            )
            seekTo(target)

        } else if (state == PlayerState.BUFFERING && !seeking) {
            // 视频达到大致准备完毕 且 seek结束后，才开始播放
            updateState(PlayerState.READY)

            // Resumes the render paused by seekTo, once per pause.
            if (renderPending) {
                Log.v(TAG, "startRender")
                engine().start(engineId)
                renderPending = false
            }
        }

        // 定时进行下一次同步
        scheduleSync()
    }

    /**
     * All three are needed: BUFFERING, a started clock and a nonzero limit; a 20000 ms limit
     * started at 100000 fires once now passes 120000.
     */
    private fun isLoadingTimedOut() = state == PlayerState.BUFFERING &&
            bufferingStartMs > 0 && loadingTimeoutMs > 0L &&
            TimeUtils.now() - bufferingStartMs > loadingTimeoutMs

    /**
     * Keeps the slices whose cumulative end lies past targetMs, then prunes them by comparing
     * millisecond distances with each slice's sizeInMb.
     */
    private fun computeDownloadTargets(targetMs: Long): List<VideoSlice> {
        var total = 0L
        // The running total makes this a cumulative end test: with three 10000 ms slices and
        // target 15000, the totals are 10000, 20000 and 30000, keeping the second and third.
        val after = slices.filter { slice ->
            total += slice.duration
            total > targetMs
        }
        if (after.isEmpty()) {
            return after
        }

        // Subtracts durations only while the value is positive: 15000 becomes 5000, then -5000 and
        // stays there; abs gives 5000, the distance from the target to the end of its slice.
        var diff = slices.fold(targetMs) { acc, slice ->
            acc.run {
                if (this > 0) this - slice.duration
                else this
            }
        }
        diff = abs(diff)

        val targets = after.toMutableList()
        // If that distance exceeds the first kept slice's sizeInMb, all are kept; otherwise the
        // first is dropped, and each later slice is dropped while the growing distance stays below
        // its sizeInMb.
        after.forEachIndexed { index, slice ->
            if (index == 0) {
                if (diff > slice.sizeInMb) {
                    return@computeDownloadTargets targets
                }
                targets.remove(slice)
            } else {
                diff += slice.duration
                if (diff < slice.sizeInMb) {
                    targets.remove(slice)
                }
            }
        }
        return targets
    }

    /**
     * Deletes every slice file that isSaved reports, plus the index file, so the retry downloads
     * them again.
     */
    private fun deleteUnsavedSlices() {
        slices.forEachIndexed { index, slice ->
            if (slice.isSaved() && index >= 0) {
                val success = slice.deleteFile()
                Log.d(TAG, "delete ${slice.name} with result=$success")
            }
        }
        indexFile?.deleteFile()
    }

    // ================================================================================
    // player Error
    // ================================================================================

    fun onError(e: PlayerError, msg: String?) {
        // No retry follows, because stop leaves the state at IDLE.
        eventLogger.warn("onError", e.toString(), msg ?: "")
        stop()
    }

    private companion object {
        private const val TAG = "VideoPlayer"
        private const val MSG_SYNC_TIME = 1
        private const val MSG_RETRY = 2
        /**
         * Milliseconds; compared with the time left in the target slice in seekTo.
         */
        private const val PROTECT_TIME = 2000

        /**
         * Used by sync when loading times out.
         */
        private fun reportError(player: VideoPlayer, e: PlayerError) {
            player.onError(e, null)
        }
    }

    /**
     * Apart from onBufferingUpdate, each callback ignores ids other than engineId; the
     * state-changing ones post a task to the handler.
     */
    private inner class EngineCallback : MediaPlayerEngineCallback {

        private inner class PreparedTask : Runnable {
            override fun run() {
                // Runs sync at once, which reissues any seek requested during loading.
                engineReady = true
                sync()
            }
        }

        private inner class SeekCompleteTask : Runnable {
            override fun run() {
                // Clearing seeking lets the next sync measure the shift and possibly mark READY.
                seeking = false
                sync()
            }
        }

        private inner class InterruptTask(private val position: Long) : Runnable {
            override fun run() {
                onInterrupt(position)
            }

            private fun onInterrupt(position: Long) {
                Log.i(TAG, "onInterrupt: position=$position")
                eventLogger.warn("onEngineInterrupt", "position", position)

                // A completion within 1500 ms of durationMs counts as the end: with duration
                // 60000, completing at 58600 gives ENDED, while completing at 30000 seeks back to
                // 30000 to resume.
                if (position + 1500L >= durationMs) {
                    updateState(PlayerState.ENDED)
                    cancelSync()
                    clearDownloadQueue()
                } else {
                    interrupted = true
                    seekTo(position)
                }
            }
        }

        private inner class ErrorTask(private val what: Int, private val extra: Int) : Runnable {
            override fun run() {
                eventLogger.warn("onEngineError", "what", what, "extra", extra)
                // An engine error deletes the slice files and retries with the growing delay.
                scheduleRetry(deleteUnused = true)
            }
        }

        override fun onPrepared(id: Int) {
            if (id != engineId) {
                return
            }
            Log.d(TAG, "onPrepared id=${id}")
            handler.post(PreparedTask())
        }

        override fun onCompletion(id: Int) {
            if (id != engineId) {
                return
            }
            // The position is read on the callback thread before the task is posted.
            val position = engine().getCurrentPositionMs(id)
            Log.d(TAG, "onCompletion id=$id position=$position")
            handler.post(InterruptTask(position))
        }

        override fun onSeekComplete(id: Int, seekId: Long) {
            if (id != engineId)
                return
            val position = engine().getCurrentPositionMs(engineId)
            Log.d(TAG, "onSeekComplete id=$id seekId=$seekId seekTo=$position with last state = $state")
            eventLogger.warn("onSeekComplete", "positionMs", position)
            handler.post(SeekCompleteTask())
        }

        /**
         * Runs on the callback thread directly, not through the handler.
         */
        override fun OnDecodingOneFrameElapsed(id: Int, time_ms: Int) {
            if (id != engineId) {
                return
            }
            frameCount++
            totalDecodeTime += time_ms
            avgDecodeTime = totalDecodeTime / frameCount
        }

        override fun onError(id: Int, what: Int, extra: Int) {
            Log.d(TAG, "player engine onError, id=$id what=$what extra=$extra")
            if (id != engineId) {
                return
            }
            Log.d(TAG, "onError id=$id what=$what extra=$extra")
            handler.post(ErrorTask(what, extra))
        }

        override fun onInfo(id: Int, what: Int, extra: Int) {
            if (id != engineId) {
                return
            }
            Log.d(TAG, "onInfo id=$id what=$what extra=$extra")
        }

        override fun onBufferingUpdate(id: Int, percent: Int) {
            Log.d(TAG, "onBufferingUpdate id=$id percent=$percent")
        }
    }
}
