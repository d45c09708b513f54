package unnamed

import android.content.Context

/** Finds the locally cached copy of a call video, so the call plays from storage when it can. */
class ContextService(context: Context) {
    private val appContext = context.applicationContext

    /** The cached file's path for the url, or null when it is not downloaded. */
    fun resolve(url: String): String? {
        val file = ResourceFileUtils.getCachedFile(url) ?: return null
        return if (file.exists() && file.length() > 0L) file.absolutePath else null
    }
}
