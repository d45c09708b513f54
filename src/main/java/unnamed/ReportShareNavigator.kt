package unnamed

import android.app.Activity
import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.view.View

/**
 * Opens the swipe feed of exhibit videos at the given video (its JSON), the preview view sliding
 * into the feed's player; from: 0 my works, 1 a mission's result page.
 */
object ReportShareNavigator {
    private const val VIDEO_LIST = "com.vallenix.android.zebramath.exhibit.activity.ExhibitVideoListActivity"

    fun open(activity: Activity, videoJson: String, from: Int, missionId: Int, sharedView: View?) {
        val intent = Intent().setClassName(activity, VIDEO_LIST)
                .putExtra("exhibit_cursor_video", videoJson)
                .putExtra("exhibit_video_from", from)
                .putExtra("exhibit_video_mission", missionId)
        val options = sharedView?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, it, "shared_element_exhibit_video_play").toBundle()
        }
        activity.startActivityForResult(intent, REQUEST_PLAY_STATUS, options)
    }

    /** The request the feed answers with the video as it was left (progress, like). */
    const val REQUEST_PLAY_STATUS = 1001
}
