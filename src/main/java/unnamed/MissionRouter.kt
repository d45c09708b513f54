package unnamed

import android.content.Context
import android.support.v4.app.Fragment
import com.vallenix.android.zebramath.mission.activity.MissionArgs
import com.vallenix.android.zebramath.mission.activity.MissionDetailActivity
import com.vallenix.android.zebramath.mission.fragment.EpisodeFragment
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeArgs
import org.jetbrains.anko.startActivity

/** Opens a mission by id on its own screen, which shows it by its type (MissionDetailActivity). */
object MissionRouter {
    fun open(context: Context, missionId: Int) {
        context.startActivity<MissionDetailActivity>("mvrx:arg" to MissionArgs(missionId))
    }

    /** A live mission's report leads back to the mission; the room is the mission's own. */
    fun openMission(context: Context, missionId: Int, roomId: Int) = open(context, missionId)
}

/**
 * Shows a cached mission's episode over the current screen, on the activity's back stack; allowStateLoss for
 * callers that may run after the activity saved its state.
 */
fun Fragment.showEpisode(missionId: Int, allowStateLoss: Boolean) {
    val manager = activity?.supportFragmentManager ?: return
    val transaction = manager.beginTransaction()
            .add(android.R.id.content, FragmentHelper.withArgs(EpisodeFragment(), EpisodeArgs(missionId)), "episode")
            .addToBackStack("episode")
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
