package unnamed

import android.support.v4.app.Fragment
import android.view.View

/** The video feed opened from a fragment (the video detail page): ReportShareNavigator on its activity. */
object VideoListLauncher {
    fun open(fragment: Fragment, videoJson: String, from: Int, missionId: Int, sharedView: View?) {
        val activity = fragment.activity ?: return
        ReportShareNavigator.open(activity, videoJson, from, missionId, sharedView)
    }
}
