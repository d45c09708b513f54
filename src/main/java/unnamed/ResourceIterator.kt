package unnamed

import com.vallenix.tutor.live.module.download.base.DownloadPriority

/**
 * The manager downloads resource() while hasPending() is true and calls finish after each, success
 * or failure.
 */
interface ResourceIterator<R: DownloadResource> {
    fun hasPending(): Boolean

    fun resource() : R

    fun priority(): DownloadPriority

    fun finish(resource: R)
}
