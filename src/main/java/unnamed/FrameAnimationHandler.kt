package unnamed

/** A running frame animation that its owner can stop (the recording animation of RecordStatusView). */
interface FrameAnimationHandler {
    fun stop()
}
