package unnamed

import android.content.Context
import android.media.MediaPlayer
import java.io.File

/**
 * Plays one local audio file at a time (a voice remark or a work's audio report). The end
 * listener hears completed = true when the file played to its end, false when playback was
 * stopped or failed.
 */
class AudioPlayer {

    interface Callback {
        fun onCompletion(completed: Boolean)
    }

    /** What a streaming player (AudioPlayHelper) tells its screen. */
    interface AudioPlayerCallback {
        fun onPlayStart()
        fun onPlayComplete()
    }

    interface OnPlayEndListener {
        fun onPlayEnd(completed: Boolean)
    }

    private var player: MediaPlayer? = null
    private var file: File? = null
    private var onEnd: ((Boolean) -> Unit)? = null
    private var playing = false

    fun init(context: Context?, callback: Callback) {
        onEnd = { callback.onCompletion(it) }
    }

    fun init(context: Context?, listener: OnPlayEndListener) {
        onEnd = { listener.onPlayEnd(it) }
    }

    /** The file the next play() starts; a playing file is stopped first. */
    fun setFile(file: File) {
        stop()
        this.file = file
    }

    fun play() {
        val source = file ?: return
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(source.absolutePath)
            mediaPlayer.setOnCompletionListener {
                playing = false
                releasePlayer()
                onEnd?.invoke(true)
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
            playing = true
        } catch (e: Exception) {
            Logger2.errorWithThrowable("AudioPlayer: can't play $source", e)
            playing = false
            releasePlayer()
            onEnd?.invoke(false)
        }
    }

    fun isPlaying(): Boolean = playing

    fun pause() {
        if (playing) {
            player?.pause()
            playing = false
        }
    }

    fun resume() {
        val mediaPlayer = player ?: return
        if (!playing) {
            mediaPlayer.start()
            playing = true
        }
    }

    /** Stops playback; a file that was playing or paused counts as not completed. */
    fun stop() {
        val wasActive = player != null
        playing = false
        releasePlayer()
        if (wasActive) onEnd?.invoke(false)
    }

    fun release() {
        playing = false
        releasePlayer()
        onEnd = null
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }
}
