package unnamed

import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/** The view a vod player currently draws into; the player keeps it in a field of its own. */
object PlayerViews {
    fun playerViewOf(player: TXVodPlayer): TXCloudVideoView? {
        var type: Class<*>? = player.javaClass
        while (type != null) {
            for (field in type.declaredFields) {
                if (TXCloudVideoView::class.java.isAssignableFrom(field.type)) {
                    field.isAccessible = true
                    return field.get(player) as TXCloudVideoView?
                }
            }
            type = type.superclass
        }
        return null
    }
}
