/*
 * Hands out resources through a RoundRobinList cursor and reports a fixed download priority.
 * hasNext and next ask the cursor for a pending resource, and remove marks a resource done in the
 * cursor.
 */
package unnamed

import com.vallenix.tutor.live.module.download.base.DownloadPriority
import unnamed.KeynoteResourceResolver.RoundRobinList

class PrioritizedResourceIterator<R: DownloadResource>(
        resourceList: List<R> = emptyList(),
        private val priority: DownloadPriority = DownloadPriority.NORMAL
) : ResourceIterator<R> {

    /**
     * The input list is copied, so the cursor never changes the caller's list.
     */
    val cursor = RoundRobinList<R>(resourceList.toMutableList())

    override fun getPriority() = priority

    override fun hasNext(): Boolean {
        return cursor.hasPending() && cursor.nextPending() != null
    }

    override fun next(): R {
        return cursor.nextPending()
    }

    override fun remove(resource: R) {
        cursor.markDone(resource)
    }
}
