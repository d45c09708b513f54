/*
 * Keeps foreign-video playback in step with a lesson replay. Two paths copy the replay position
 * into progress and call doSync: a self-rescheduling one-second task started in init, and the
 * replay listener's onSyncMedia. postSync then plays or pauses according to lessonPaused and
 * lessonOpen. Seek, speed, pause and resume commands arrive as handler messages. onEngineReady
 * must swap in the real controller before positions come from it.
 */
package com.vallenix.tutor.live.module.foreignvideo

import android.os.Message
import com.vallenix.tutor.live.engine.MediaInfo
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import unnamed.DelegateFactory
import unnamed.EmptyReplayListener
import unnamed.ReplayController
import unnamed.ReplayListener
import unnamed.UserDataListenerSet
import unnamed.VideoSlice

class ReplayForeignVideoPresenter : BaseForeignVideoPresenter(),
        UserDataListenerSet.UserDataCallback {

    private var replayEngineCtrl: ReplayController<*> = DelegateFactory.create(ReplayController::class.java)
    private var lessonDuration = 0L
    private var lessonPaused = false

    /**
     * Hands out a listener for the replay engine. lessonDuration starts at 0, so onMediaInfo must
     * arrive before any seek if lessonOpen is to be computed against the real duration.
     */
    val replayControllerCallback: ReplayListener by lazy {
        object : EmptyReplayListener() {
            override fun onMediaInfo(mediaInfo: MediaInfo) {
                lessonDuration = mediaInfo.duration
            }

            override fun onSyncMedia() {
                progress = replayEngineCtrl.position
                doSync()
            }
        }
    }

    private val syncTask: Runnable by lazy {
        object : Runnable {
            override fun run() {
                // Rescheduling before the early return keeps the loop alive while the lesson is
                // paused or closed, so polling picks up again without a new post.
                handler.postDelayed(this, 1000)
                if (lessonPaused || !lessonOpen) return
                progress = replayEngineCtrl.position
                doSync()
            }
        }
    }

    fun onEngineReady(engine: ReplayController<*>) {
        replayEngineCtrl = engine
        engineReady = true
        lessonOpen = true
    }

    override fun init() {
        super.init()
        handler.post(syncTask)
    }

    override fun detach() {
        super.detach()
        if (!isOffline) {
            clearSlice(Long.MAX_VALUE)
        }
    }

    override fun postSync() {
        checkPlay()
    }

    override fun downloadSeekTo(leftTask: List<VideoSlice>) {
        super.downloadSeekTo(leftTask)
        if (!networkAvailable) {
            v.showNetworkUnavailable()
        }
    }

    private fun checkPlay() {
        if (lessonPaused || !lessonOpen)
            pause()
        else
            play()
    }

    private fun togglePlay(pause: Boolean) {
        lessonPaused = pause
        doSync()
    }

    private fun setSpeed(speed: Float) {
        mediaPlayerEngine.setSpeed(playerId, speed.toDouble())
    }

    override fun endClass() {
        super.endClass()
        doSync()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // seek
            14 -> {
                progress = (msg.obj as? Long) ?: 0L
                // A seek at or past the duration closes the lesson. With lessonDuration 60000,
                // seeking to 60000 gives lessonOpen false, so checkPlay pauses and syncTask stops
                // reading positions.
                lessonOpen = progress < lessonDuration
                doSync()
            }
            // playback speed
            15 -> setSpeed(msg.obj as? Float ?: 1f)
            // pause
            16 -> togglePlay(true)
            // resume
            17 -> togglePlay(false)
        }
    }

    override fun onUserData(userData: IUserData) {}
}
