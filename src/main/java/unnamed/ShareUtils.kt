package unnamed

import android.app.Activity
import android.graphics.BitmapFactory

/** Shares a captured image from a question page to the channel the page names ("wechat", "timeline"). */
object ShareUtils {
    fun share(activity: Activity, type: String, localPath: String) {
        val path = localPath.removePrefix("file://")
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        when (type) {
            "wechat" -> WxShareHelper.shareImage(bitmap, "")
            "timeline" -> WxShareHelper.shareImageToTimeline(bitmap, "")
        }
    }
}
