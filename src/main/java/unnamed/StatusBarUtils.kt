package unnamed

import android.content.Context

/** The system status bar's height in pixels, or 0 when the system declares none. */
object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
