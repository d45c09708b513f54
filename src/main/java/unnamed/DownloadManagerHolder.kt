/*
 * Holds one lazily created ResourceDownloadManager that both download queues add their iterators
 * to.
 */
package unnamed

object DownloadManagerHolder {
    private val downloadManagerLazy = lazy { ResourceDownloadManager() }
    @JvmStatic
    val DownloadManager: ResourceDownloadManager by downloadManagerLazy
}
