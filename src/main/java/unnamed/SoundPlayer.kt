package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener

object SoundPlayer {
    private var player: MediaPlayer? = MediaPlayer()

    @JvmStatic
    fun play(context: Context?, soundRes: Int) {
        // Each call makes a new player, and the previous one is not released here.
        player = MediaPlayer.create(context, soundRes)
        player?.isLooping = false
        player?.start()
        player?.setOnCompletionListener(CompletionReleaser)
    }

    @JvmStatic
    fun stop() {
        player?.stop()
        player?.reset()
    }

    /**
     * Releases whichever player finished, so it needs no reference to the field.
     */
    private object CompletionReleaser : OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            mp.release()
        }
    }

}
