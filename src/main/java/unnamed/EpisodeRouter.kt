package unnamed

import android.content.Context
import android.content.Intent
import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.livecast.activity.LiveCoverArgs

/**
 * Opens a math live class task (type 11) of the curriculum: MathLiveActivity for its mission; with
 * no page type the server's live page decides between cover and report.
 */
object EpisodeRouter {
    private const val MATH_LIVE = "com.vallenix.android.zebramath.livecast.activity.MathLiveActivity"

    fun open(context: Context, missionId: Int) {
        context.startActivity(Intent().setClassName(context, MATH_LIVE).putExtra(MvRx.KEY_ARG, LiveCoverArgs(missionId, 0, null)))
    }
}
