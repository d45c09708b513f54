/*
 * Drives lesson video playback from live room signals: a server timestamp and the room's start
 * time combine into a playback progress (server time minus start time) that doSync pushes to the
 * player. Whichever of the two arrives second triggers the sync, and only once the start time is
 * positive. At init it fetches the episode's control commands so page turns can be timed against
 * the video position, and it schedules a slice cleanup that repeats every 30 seconds. Preload
 * completion, stalls, player errors, frequent seeks and page-turn timing are reported as events.
 */
package com.vallenix.tutor.live.module.foreignvideo

import android.util.Log

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.vallenix.tutor.live.engine.lecture.userdata.PageState
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult
import com.vallenix.tutor.live.module.foreignvideo.api.ForeignVideoApi
import com.vallenix.tutor.live.module.foreignvideo.data.CtrlCommand
import com.vallenix.tutor.live.network.ApiError

import retrofit2.Call

import unnamed.ApiCallback
import unnamed.EmptyLiveConnectionListener
import unnamed.LiveConnectionListener
import unnamed.LiveEventReporter
import unnamed.PreferenceStore
import unnamed.ReplayPlayer
import unnamed.TimeUtils
import unnamed.UserDataListenerSet

class LiveForeignVideoPresenter : BaseForeignVideoPresenter(), UserDataListenerSet.UserDataCallback {
    /**
     * Latest server timestamp; 0 means none has arrived yet.
     */
    private var serverTimestamp: Long = 0
    /**
     * Stays null until the request succeeds; on error it stays null and onPageState does nothing.
     */
    private var ctrlCommands: List<CtrlCommand>? = null
    private var lastSeekTime: Long = 0
    private var lastLogTime: Long = 0
    val liveControllerCallback: LiveConnectionListener by lazy {
        object : EmptyLiveConnectionListener() {
            override fun onServerTimestamp(timestamp: Long) {
                serverTimestamp = timestamp
                roomInfo?.let { roomInfo ->
                    if (roomInfo.getStartTime() > 0) {
                        // E.g. timestamp 1_000_000 with start 940_000 gives progress 60_000, in
                        // the timestamps' own units.
                        progress = timestamp - roomInfo.startTime
                        doSync()
                    }
                }
            }
        }
    }

    /**
     * 定时清理过期的媒体分片缓存，间隔单位毫秒
     */
    private val clearTask = object : Runnable {
        override fun run() {
            clearExpiredSlice()
            // Re-posts itself, so the cleanup recurs every 30 s while the handler runs it.
            handler.postDelayed(this, 30 * 1000.toLong())
        }
    }

    fun onEngineReady(engineCtrl: ReplayPlayer<*>) {
        engineReady = true
    }

    override fun init() {
        super.init()
        val mediaPlayService = ForeignVideoApi()
        mediaPlayService.service.getCtrlCommands(episodeId)
                .enqueue(object : ApiCallback<List<CtrlCommand>>() {
                    override fun onSuccess(call: Call<List<CtrlCommand>>?, result: List<CtrlCommand>) {
                        ctrlCommands = result
                    }

                    override fun onError(error: ApiError) {}
                })

        handler.postDelayed(clearTask, 30 * 1000.toLong())
    }

    override fun onInitFinished() {
        super.onInitFinished()
        checkPreload()
    }

    private fun checkPreload() {
        // A per-episode preference flag makes this report happen once per episode, even across
        // restarts.
        if (PreferenceStore.defaultStore().getBoolean("checkPreload_" + episodeId, false)) {
            return
        }
        if (preLoadCompleted()) {
            LiveEventReporter.reportEvent("record/predownload/finished", 1, null)
        } else {
            LiveEventReporter.reportEvent("record/predownload/unfinished", 1, null)
        }
        PreferenceStore.defaultStore().putBoolean("checkPreload_" + episodeId, true)
    }

    override fun onInterrupt(pos: Long) {
        super.onInterrupt(pos)
        val downloadSlices = slicesAfter(pos)
        // Only reported when more than one slice lies after the position; the first such slice's
        // index is sent.
        if (downloadSlices.size > 1) {
            LiveEventReporter.reportEvent("record/playVideoStuck", 2, mapOf("videoIndex" to downloadSlices[0].index.toString()))
        }
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        // Digits are concatenated, not summed: extra -1004 and what 1 give "-10041".
        LiveEventReporter.reportEvent("record/playError", 2, mapOf("errorCode" to "" + extra + what))
    }

    override fun logSeek() {
        super.logSeek()
        val now = TimeUtils.now()
        // Seeks under 5 s apart are reported, at most once per 5 s: seeks at t and t+3 s report,
        // then one at t+6 s does not, since the last report was 3 s earlier.
        if (now - lastSeekTime < 5000 && now - lastLogTime > 5000) {
            LiveEventReporter.reportEvent("record/seekFrequently", 2, null)
            lastLogTime = now
        }
        lastSeekTime = now
    }

    override fun postSync() {
        play()
    }

    override fun onUserData(userData: IUserData) {
        Log.d("localVideo", "onUserData " + userData.type + " " + userData.toString())
        if (userData is StudentEnterResult) {
            // Server time from the enter result goes through the same listener path as pushed
            // timestamps.
            liveControllerCallback.onServerTimestamp(userData.serverTimestamp)
        } else if (userData is RoomInfo) {
            roomInfo = userData
            if (userData.startTime > 0) {
                lessonOpen = true
                // Syncs only if a server timestamp already arrived; otherwise the later timestamp
                // triggers it.
                if (serverTimestamp > 0) {
                    progress = serverTimestamp - userData.startTime
                    doSync()
                }
            }
        } else if (userData is PageState) {
            onPageState(userData)
        }
    }

    enum class EActivityType(val value: Int) {
        PAGE_TO(1), SPEAKING(101), INTERACTION(102)
    }

    enum class ESpeakingCtrlType(val value: Int) {
        START(1), STOP(2)
    }

    enum class EInteractionCtrlType(val value: Int) {
        START(1), STOP(2)
    }

    override fun endClass() {
        super.endClass()
        // Long.MAX_VALUE is passed as the largest possible position.
        clearSlice(Long.MAX_VALUE)
    }

    override fun startClass() {
        super.startClass()
        progress = 0L
        doSync()
    }

    private fun onPageState(userData: PageState) {
        ctrlCommands?.let { ctrlCommands ->
            for (ctrlCommand in ctrlCommands) {
                // Only the first PAGE_TO command for this page is checked, and only while playing.
                if (ctrlCommand.activityType == EActivityType.PAGE_TO.value
                        && ctrlCommand.pageToPageId == userData.pageId
                        && playerState === BaseForeignVideoPresenter.PlayerState.PLAYING) {
                    val offset: Long = mediaPlayerEngine.getCurrentPositionMs(playerId) - ctrlCommand.timeSpanFromVideoStartInMs
                    // Offset is the video position minus the command's scheduled time: 12_300
                    // against 12_000 gives 300, on time; beyond 500 ms either way counts as late.
                    if (Math.abs(offset) > 500) {
                        LiveEventReporter.reportEvent("record/turnPageNotOnTime", 1, mapOf("offset" to offset.toString()))
                    } else {
                        LiveEventReporter.reportEvent("record/turnPageOnTime", 1, mapOf("offset" to offset.toString()))
                    }
                    break
                }
            }
        }
    }
}
