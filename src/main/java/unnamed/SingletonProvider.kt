/*
 * Lazily creates one ContextService on the first synchronized call; later calls ignore their
 * context argument.
 */
package unnamed

import android.content.Context

object SingletonProvider {
    private var instance : ContextService? = null

    @Synchronized
    fun getInstance(context: Context): ContextService? {
        if (instance == null)
            instance = ContextService(context)
        return instance
    }
}
