/*
 * Keeps the current high-priority iterator of keynote resources registered with the shared
 * download manager, letting callers replace it, push one resource into it, or cancel it; all three
 * entry points are synchronized on the object.
 */
package unnamed

import com.vallenix.tutor.live.module.download.base.DownloadPriority

object PreparedQueue {
    private var currentQueue : PrioritizedResourceIterator<H5KeynoteResource>? = null
    @JvmStatic
    @Synchronized
    fun enqueue(h5KeynoteResources: List<H5KeynoteResource>) {
        PrioritizedResourceIterator(h5KeynoteResources, DownloadPriority.HIGH).apply {
            DownloadManagerHolder.DownloadManager.add(this)
            currentQueue = this
        }
    }
    @JvmStatic
    @Synchronized
    fun addResource(h5KeynoteResource: H5KeynoteResource) {
        // With no current iterator a new empty high-priority one is started.
        val queueRef = currentQueue ?: PrioritizedResourceIterator<H5KeynoteResource>(emptyList(), DownloadPriority.HIGH)
        queueRef.apply {
            // A resource already queued is moved if idle, or removed and added again if running;
            // the iterator is then added to the manager on every call, even when it was already
            // current.
            if (h5KeynoteResource in this.cursor) {
                if (!cursor.isRunning(h5KeynoteResource)) {
                    cursor.moveTo(h5KeynoteResource)
                } else {
                    cursor.remove(h5KeynoteResource)
                    cursor.add(h5KeynoteResource)
                }
            } else {
                cursor.add(h5KeynoteResource)
            }
            DownloadManagerHolder.DownloadManager.add(this)
            currentQueue = this
        }
    }

    @JvmStatic
    @Synchronized
    fun cancelQueue() {
        currentQueue?.let {
            DownloadManagerHolder.DownloadManager.remove(it)
        }
        currentQueue = null
    }

}
