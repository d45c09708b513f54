/*
 * Opens LiveCoverActivity with the mission, room and lesson status packed as MvRx arguments. The
 * shorter overloads fill in the missing values.
 */
package unnamed

import android.content.Context

import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.livecast.activity.LiveCoverActivity
import com.vallenix.android.zebramath.livecast.activity.LiveCoverArgs

import org.jetbrains.anko.startActivity

fun startLiveCover(context: Context, missionId: Int) {
    // Uses room 0 and a null lesson status.
    startLiveCover(context, missionId, 0, null)
}

fun startLiveCover(context: Context, missionId: Int, roomId: Int) {
    // Sets the lesson status to 2 for launches that give a room.
    startLiveCover(context, missionId, roomId, 2)
}

fun startLiveCover(context: Context, missionId: Int, roomId: Int, lessonStatus: Int?) {
    val fragmentArgs = LiveCoverArgs(missionId, roomId, lessonStatus)

    context.startActivity<LiveCoverActivity>(
        MvRx.KEY_ARG to fragmentArgs
    )
}
