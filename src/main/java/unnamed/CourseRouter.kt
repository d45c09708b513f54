package unnamed

import android.content.Context
import android.content.Intent
import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.livecast.activity.LiveCoverArgs

/**
 * Opens a parents' class task (type 10) of the curriculum: the parent live cover of its mission,
 * without a room and lesson status. The cover is named by class name, like LiveCoverNavigator's.
 */
object CourseRouter {
    private const val PARENT_COVER = "com.vallenix.android.zebramath.livecast.activity.ParentLiveCoverActivity"

    fun open(context: Context, missionId: Int) {
        context.startActivity(Intent().setClassName(context, PARENT_COVER).putExtra(MvRx.KEY_ARG, LiveCoverArgs(missionId, 0, null)))
    }
}
