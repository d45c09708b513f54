package unnamed

import android.app.Activity
import android.content.Intent

/** Opens one exhibit video's detail page (likes, share) for the video's JSON; from as ReportShareNavigator. */
object ReportDetailNavigator {
    private const val VIDEO_DETAIL = "com.vallenix.android.zebramath.exhibit.activity.ExhibitVideoDetailActivity"

    fun open(activity: Activity, videoJson: String, missionId: Int, from: Int) {
        val intent = Intent().setClassName(activity, VIDEO_DETAIL)
                .putExtra("exhibit_cursor_video", videoJson)
                .putExtra("exhibit_video_from", from)
                .putExtra("exhibit_video_mission", missionId)
        activity.startActivityForResult(intent, ReportShareNavigator.REQUEST_PLAY_STATUS)
    }
}
