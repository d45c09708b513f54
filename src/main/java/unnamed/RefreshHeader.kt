package unnamed

/**
 * The pull-to-refresh header's view of a pull: the threshold offset, each pull step, and the
 * refresh's start, end and cancel.
 */
interface RefreshHeader {

    fun onPullThreshold(isRefreshing: Boolean, threshold: Int, offset: Int)

    fun onPull(isRefreshing: Boolean, released: Boolean, offset: Int)

    fun onPullCancel()

    fun onRefreshing()

    fun onRefreshComplete()

    fun onRefreshCancel()
}
