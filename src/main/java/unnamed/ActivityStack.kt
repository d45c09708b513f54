package unnamed

import android.app.ActivityManager
import android.content.Context

/** The app's activity tasks, as the pages that may be opened without Home beneath them ask. */
object ActivityStack {
    private const val HOME = "com.vallenix.android.zebramath.activity.HomeActivity"

    /** True when one of the app's tasks has Home at its root or on top. */
    fun hasMainActivity(): Boolean {
        val manager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.appTasks.any { task ->
            val info = task.taskInfo
            info.baseActivity?.className == HOME || info.topActivity?.className == HOME
        }
    }
}
