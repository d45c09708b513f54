/*
 * Builds an episode's offline download batch from player and resource ids, adds it to the shared
 * download manager as one iterator, and keeps that iterator plus a byte total that each resource's
 * callback grows on completion.
 */
package unnamed

object H5KeynoteDownloadQueue {
    @JvmStatic
    var totalBytes = 0L
    @JvmStatic
    var queue: ResourceListIterator<H5KeynoteResource>? = null
        private set

    @JvmStatic
    @Synchronized
    fun startDownload(episodeId: Int, h5KeynotePlayerIds: List<String>, h5KeynoteResourceIds: List<String>, downloadListener: DownloadListener) {
        // Reset before the empty check, so even a call with no ids clears the count while the
        // previous queue stays set.
        totalBytes = 0L
        val allRes = h5KeynotePlayerIds + h5KeynoteResourceIds
        if (allRes.isNotEmpty()) {
            ResourceListIterator(allRes.map {
                H5KeynoteResource(it, isOffline = true, episodeId = episodeId).apply {
                    this.setListener(ResourceDownloadCallback(downloadListener))
                }
            }).apply {
                DownloadManagerHolder.DownloadManager.add(this)
                H5KeynoteDownloadQueue.queue = this
            }
        }
    }

    interface DownloadListener
}
