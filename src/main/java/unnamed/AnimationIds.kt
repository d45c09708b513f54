package unnamed

/** Handles of running reward animations, released through AnimationHandles like a sound's. */
object AnimationIds {
    private var last = 0

    /** A fresh handle; negative, so releasing it never stops a sound SoundPlayer is playing. */
    fun obtain(): Int = --last
}
