package unnamed

/** A live playback played to its end: the shared counter's observers hear it. */
fun NoOpStatHandler.onPlaybackComplete() = increment()
