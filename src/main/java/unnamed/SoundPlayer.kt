package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener

object SoundPlayer {
    private var player: MediaPlayer? = MediaPlayer()

    @JvmStatic
    fun play(context: Context?, soundRes: Int) {
        // Each call makes a new player, and the previous one is released here.
        player?.release()
        player = MediaPlayer.create(context, soundRes)
        player?.isLooping = false
        player?.start()
        player?.setOnCompletionListener(CompletionReleaser)
    }

    private val tokenPlayers = mutableMapOf<Int, MediaPlayer>()
    private var nextToken = 1

    /** Plays a sound on its own player; the token it returns stops that sound (stop(token)). */
    @JvmStatic
    fun play(soundRes: Int): Int {
        val sound = MediaPlayer.create(YtkRuntime.getAppContext(), soundRes) ?: return 0
        val token = nextToken++
        tokenPlayers[token] = sound
        sound.setOnCompletionListener { tokenPlayers.remove(token); it.release() }
        sound.start()
        return token
    }

    @JvmStatic
    fun stop(token: Int) {
        tokenPlayers.remove(token)?.run {
            stop()
            release()
        }
    }

    @JvmStatic
    fun stop() {
        player?.stop()
        player?.reset()
    }

    /**
     * Releases whichever player finished, and clears the field if it held that player.
     */
    private object CompletionReleaser : OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            if (player === mp) player = null
            mp.release()
        }
    }

}
