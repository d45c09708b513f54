package unnamed

/** The app's state as players see it: whether it is in the background, whether it has a network. */
object AppState {
    @JvmStatic
    fun isInBackground(): Boolean = !AppForegroundTracker.isInForeground()

    @JvmStatic
    fun hasNetwork(): Boolean = NetworkUtils.isNetworkAvailable()
}
