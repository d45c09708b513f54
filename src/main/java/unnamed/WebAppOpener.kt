/*
 * Abstracts opening a web URL from a context; fromCallback wraps a plain function as an
 * implementation.
 */
package unnamed

import android.content.Context

interface WebAppOpener {
    fun openWebApp(context: Context, url: String)

    companion object {
        fun fromCallback(onOpenWebApp: (Context, String) -> Unit): WebAppOpener =
            object : WebAppOpener {
                override fun openWebApp(context: Context, url: String) =
                    onOpenWebApp(context, url)
            }
    }
}
