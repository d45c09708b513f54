/*
 * Lets an implementer supply an optional callback that receives lifecycle state changes.
 */
package unnamed

import com.vallenix.android.ytkwebview.LifecycleState

interface LifecycleListenerSource {
    fun getLifecycleListener(): ((LifecycleState) -> Unit)?
}
