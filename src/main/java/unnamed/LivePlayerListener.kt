package unnamed

/**
 * What the live stream player reports to its screen (LivePlayerActivity): begin, end, loading,
 * first frame, the stream's time stamps, warnings, failures and every raw event.
 */
interface LivePlayerListener {
    fun onPlayBegin()
    fun onLiveEnded()
    fun onConnecting()
    fun onConnected()
    fun onTimeChanged(time: Long)
    fun onDisconnect()
    fun onError()
    fun onPlayEvent(event: Int, data: String?)
}
