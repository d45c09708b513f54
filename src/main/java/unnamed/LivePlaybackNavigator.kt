/*
 * Opens LivePlaybackActivity with the mission and record ids packed in LivecastArgs under the MvRx
 * argument key.
 */
package unnamed

import android.content.Context

import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.livecast.activity.LivePlaybackActivity
import com.vallenix.android.zebramath.livecast.data.LivecastArgs

import org.jetbrains.anko.startActivity

fun startLivePlayback(context: Context, missionId: Int, recordId: Int) {
    val fragmentArgs = LivecastArgs(missionId, recordId)
    context.startActivity<LivePlaybackActivity>(
        MvRx.KEY_ARG to fragmentArgs
    )
}
