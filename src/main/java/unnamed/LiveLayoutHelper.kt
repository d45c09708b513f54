/*
 * Sizes the live room from the activity's root view, taking the longer side as height and the
 * shorter as width in either orientation. getSideMargin and fitLiveContainerWidth share the same
 * 16:9 cap on the long side: one returns what is left beside a 4:3 area, and the other narrows the
 * live container to the cap.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * 直播页面的动态适配helper
 */
object LiveLayoutHelper {
    /**
     * Screen density as dpi (density × 160), truncated and rounded down to a multiple of 4; e.g.
     * density 1.33125 gives 213, then 212. It is read once, when the object loads.
     */
    private val alignedDpi = ((ApplicationHolder.getApplication().resources.displayMetrics.density * 160).toInt() / 4) * 4

    /**
     * 16:9 容器之外剩余的边距，不小于 [alignedDpi]
     */
    fun getSideMargin(activity: Activity): Int {
        val height = getMaxDimension(activity)
        val width = getMinDimension(activity)
        // The long side is capped at 16:9 of the short side, then a 4:3 area is taken off; e.g.
        // 2400×1080 caps to 1920, leaving 1920 − 1440 = 480.
        val realWidth = if (height * 9 > width * 16) (width * 16f / 9).toInt() else height
        var margin = realWidth - width * 4 / 3
        if (margin < alignedDpi) margin = alignedDpi
        return margin
    }

    /**
     * 宽高比超过 16:9 时，把直播容器宽度缩成 16:9
     */
    fun fitLiveContainerWidth(activity: Activity) {
        val height = getMaxDimension(activity)
        val width = getMinDimension(activity)
        // On screens at or below 16:9 the width is left as it was.
        if (height * 9 > width * 16) {
            val liveContainer: View = activity.findViewById(R.id.live_container_root)
            liveContainer.layoutParams.width = (width * 16f / 9).toInt()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getRootWidth(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.window.decorView.rootView.width
        } else {
            DimenUtils.getScreenWidth()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getRootHeight(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.window.decorView.rootView.height
        } else {
            DimenUtils.getScreenHeight()
        }
    }

    private fun getMaxDimension(activity: Activity): Int {
        return max(getRootHeight(activity), getRootWidth(activity))
    }

    private fun getMinDimension(activity: Activity): Int {
        return min(getRootHeight(activity), getRootWidth(activity))
    }


}
