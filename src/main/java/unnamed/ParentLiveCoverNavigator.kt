/*
 * Opens ParentLiveCoverActivity for a mission through a private helper, with the arguments packed
 * under the MvRx key.
 */
package unnamed

import android.content.Context

import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.livecast.activity.LiveCoverArgs
import com.vallenix.android.zebramath.livecast.activity.ParentLiveCoverActivity

import org.jetbrains.anko.startActivity

fun startParentLiveCover(context: Context, missionId: Int) {
    launchParentLiveCover(context, missionId)
}

private fun launchParentLiveCover(context: Context, missionId: Int) {
    // Room 0 and a null lesson status are the same values the mission-only live cover launch uses.
    val liveCoverArgs = LiveCoverArgs(missionId, 0, null)
    context.startActivity<ParentLiveCoverActivity>(
        MvRx.KEY_ARG to liveCoverArgs
    )
}
