package unnamed

import android.app.Activity
import android.media.MediaPlayer

/**
 * Streams one remark audio by its URL for a player screen: the callback hears when it starts and
 * when it has played to its end. Positions and durations are in milliseconds.
 */
class AudioPlayHelper(private val activity: Activity?, private val callback: AudioPlayer.AudioPlayerCallback) {

    interface Callback {
        fun onReady()
    }

    private var player: MediaPlayer? = null
    private var prepared = false
    /** Playing when the screen went to the background, so it resumes with the screen. */
    private var pausedByScreen = false

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    val currentPosition: Int
        get() = if (prepared) player?.currentPosition ?: 0 else 0

    val duration: Int
        get() = if (prepared) player?.duration ?: 0 else 0

    /** Nothing to wait for before a play: ready at once unless the screen is gone. */
    fun prepare(ready: Callback) {
        if (activity?.isFinishing == true) return
        ready.onReady()
    }

    fun play(url: String) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener {
                prepared = true
                it.start()
                callback.onPlayStart()
            }
            mediaPlayer.setOnCompletionListener { callback.onPlayComplete() }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Logger2.errorWithThrowable("AudioPlayHelper: can't play $url", e)
            release()
        }
    }

    fun start() {
        if (prepared) player?.start()
    }

    fun pause() {
        if (isPlaying) player?.pause()
    }

    fun seekTo(positionMs: Int) {
        if (prepared) player?.seekTo(positionMs)
    }

    fun stop() {
        if (prepared) player?.stop()
        prepared = false
    }

    fun onResume() {
        if (pausedByScreen) start()
        pausedByScreen = false
    }

    fun onPause() {
        pausedByScreen = isPlaying
        pause()
    }

    fun release() {
        player?.release()
        player = null
        prepared = false
        pausedByScreen = false
    }
}
