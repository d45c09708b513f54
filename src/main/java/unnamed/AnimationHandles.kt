package unnamed

/** The sound effects screens start and release by handle (SoundPlayer's tokens). */
object AnimationHandles {
    /** Plays the sound; the handle it returns releases it (0: nothing was played). */
    fun start(soundRes: Int): Int = SoundPlayer.play(soundRes)

    fun release(handle: Int) = SoundPlayer.stop(handle)
}
