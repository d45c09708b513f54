/*
 * Iterator of download resources with a priority. The methods the manager calls are defaults that
 * delegate to the abstract iterator methods implementers supply.
 */
package unnamed

import com.vallenix.tutor.live.module.download.base.DownloadPriority

interface ResourceIterator<R: DownloadResource> {
    fun hasPending(): Boolean = hasNext()

    fun resource() : R = next()

    fun priority(): DownloadPriority = getPriority()

    fun finish(resource: R) = remove(resource)

    fun getPriority(): DownloadPriority

    fun hasNext(): Boolean

    fun next(): R

    fun remove(resource: R)
}
