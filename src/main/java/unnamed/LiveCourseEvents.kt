package unnamed

import android.content.Intent

/**
 * Tells the app that a live lesson has ended for the user, with the broadcast the live cover
 * screens listen for.
 */
object LiveCourseEvents {
    const val ACTION_LIVE_CLASS_END = "com.vallenix.tutor.live.live_class_end"

    fun post(missionId: Int) {
        val context = YtkRuntime.getAppContext() ?: return
        context.sendBroadcast(Intent(ACTION_LIVE_CLASS_END).putExtra("missionId", missionId).setPackage(context.packageName))
    }
}
