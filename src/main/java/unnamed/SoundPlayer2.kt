package unnamed

import android.media.AudioManager
import android.media.SoundPool

/**
 * The short sound effects share one SoundPool; play returns a stream id that stop takes.
 */
object SoundPlayer2 {
    @Suppress("DEPRECATION")
    val instance: SoundPool by lazy { SoundPool(4, AudioManager.STREAM_MUSIC, 0) }

    fun stop(streamId: Int) {
        instance.stop(streamId)
    }
}
