/*
 * Walks a copied resource list from the front and always reports normal priority. next only peeks
 * at the head, so callers must remove each resource or keep getting the same one.
 */
package unnamed

import com.vallenix.tutor.live.module.download.base.DownloadPriority

class ResourceListIterator<R: DownloadResource> private constructor(
        private val resources: List<R>,
        private val priority: DownloadPriority
) : ResourceIterator<R> {

    constructor(resources: List<R>) : this(resources, DownloadPriority.NORMAL)

    private val remaining = resources.toMutableList()

    override fun getPriority() = priority

    override fun hasNext(): Boolean {
        return remaining.size > 0
    }

    override fun next(): R {
        return remaining.get(0)
    }

    override fun remove(resource: R) {
        // Only the first equal entry is removed, and removing an absent resource does nothing.
        remaining.remove(resource)
    }
}
