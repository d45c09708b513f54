package unnamed

/** The flower rank page was shown: the shared counter's observers hear it. */
fun NoOpStatHandler.onRankPageShown() = increment()
