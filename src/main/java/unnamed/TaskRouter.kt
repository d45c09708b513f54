package unnamed

import android.support.v4.app.Fragment

/**
 * Opens an episode task (type 9) of the curriculum: the cached mission's episode over the
 * fragment's screen. The episode is looked up by missionId; rawMissionId is the server's own id of
 * the same mission.
 */
object TaskRouter {
    fun open(fragment: Fragment, missionId: Int, rawMissionId: Int, allowStateLoss: Boolean) {
        fragment.showEpisode(missionId, allowStateLoss)
    }
}
