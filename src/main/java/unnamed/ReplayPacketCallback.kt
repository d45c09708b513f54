package unnamed

/** Told by the replay packet producer when packets come too late or cannot be fetched. */
interface ReplayPacketCallback {
    fun onTimeout()

    fun onFetchFailed() {}
}
