package unnamed

import android.content.Context
import android.content.Intent
import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.livecast.activity.LiveCoverArgs

/**
 * The live cover starters of LiveCoverNavigator.kt under the object and receiver forms their callers
 * use. The cover is named by class name, as the rank and report pages that return to it are built
 * before it.
 */
object LiveCoverNavigator {
    private const val COVER = "com.vallenix.android.zebramath.livecast.activity.LiveCoverActivity"

    /** Without a room, roomId is 0 and lessonStatus stays null. */
    fun startLiveCover(context: Context, missionId: Int) = start(context, LiveCoverArgs(missionId, 0, null))

    /** Giving a room also fixes lessonStatus at 2. */
    fun startLiveCover(context: Context, missionId: Int, roomId: Int) = start(context, LiveCoverArgs(missionId, roomId, 2))

    private fun start(context: Context, args: LiveCoverArgs) {
        context.startActivity(Intent().setClassName(context, COVER).putExtra(MvRx.KEY_ARG, args))
    }
}

fun Context.startLiveCover(missionId: Int) = LiveCoverNavigator.startLiveCover(this, missionId)
