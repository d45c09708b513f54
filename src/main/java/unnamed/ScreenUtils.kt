package unnamed

import android.app.Activity
import android.content.Context

/** Screen sizes in pixels and the immersive mode of an activity window. */
object ScreenUtils {

    @JvmStatic
    val screenWidth: Int
        get() = DimenUtils.getScreenWidth()

    /** The gap between two avatars of a like grid, in pixels. */
    val gap: Int
        get() = LayoutConstants.spacing

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The system's navigation bar height, or 0 when the system declares none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun applyImmersive(activity: Activity) = ImmersiveModeHelper.setImmersiveMode(activity.window?.decorView)
}
