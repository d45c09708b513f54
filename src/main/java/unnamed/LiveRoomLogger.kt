package unnamed

import android.net.Uri
import android.support.v4.app.Fragment
import com.vallenix.android.zebramath.livecast.data.LiveClick

/**
 * The enter button of a math live cover: the room's live class (click type 1) or its replay (2), loaded as an
 * episode by EpisodeStarter, as the parents' class cover enters its room.
 */
object LiveRoomLogger {
    fun log(fragment: Fragment, roomId: Int, clickType: Int) {
        val kind = if (clickType == LiveClick.TYPE_PLAYBACK) "replay" else "live"
        EpisodeStarter.startEpisodeFromUri(fragment, Uri.parse("$kind://episode/$roomId"))
    }
}
