package unnamed

import android.content.Context

/** Opens a TV live task (type 4) of the curriculum: the live cover of its mission. */
object TvLiveRouter {
    fun open(context: Context, missionId: Int) = LiveCoverNavigator.startLiveCover(context, missionId)
}
