package unnamed

import android.app.Activity
import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.ShowRemarkType

/*
 * The screens a teacher's remark opens on: its video on SingleVideoActivity, or the hybrid video
 * with stickers on CommentVideoPlayActivity. The remark travels as JSON under
 * "exhibit_cursor_remark", from says which screen opened it (2 work detail, 3 my list, 4 comment
 * detail).
 */

private const val SINGLE_VIDEO = "com.vallenix.android.zebramath.exhibit.activity.SingleVideoActivity"
private const val COMMENT_VIDEO = "com.vallenix.android.zebramath.exhibit.activity.CommentVideoPlayActivity"

// The player screens are named, not linked, as the app's routers do.
private fun remarkIntent(activity: Activity, target: String, remark: ShowRemark, from: Int): Intent =
        Intent().setClassName(activity, target)
                .putExtra("exhibit_cursor_remark", remark.writeJson())
                .putExtra("exhibit_video_from", from)

/** The remark's video, growing out of the tapped view. */
object AudioRemarkLauncher {
    fun launch(activity: Activity, remark: ShowRemark, view: View?, from: Int) {
        val intent = remarkIntent(activity, SINGLE_VIDEO, remark, from)
        val options = view?.let { ActivityOptionsCompat.makeSceneTransitionAnimation(activity, it, "remark_video") }
        activity.startActivity(intent, options?.toBundle())
    }
}

object RemarkVideoLauncher {
    fun launch(activity: Activity, remark: ShowRemark, from: Int) {
        activity.startActivity(remarkIntent(activity, SINGLE_VIDEO, remark, from))
    }
}

object HybridVideoRemarkLauncher {
    fun launch(activity: Activity, remark: ShowRemark, from: Int) {
        activity.startActivity(remarkIntent(activity, COMMENT_VIDEO, remark, from))
    }
}

/** A remark tapped on the detail: hybrid videos on their own player, the rest as AudioRemarkLauncher. */
object RemarkDetailLauncher {
    fun launch(activity: Activity, remark: ShowRemark, view: View?, from: Int) {
        if (ShowRemarkType.of(remark.type) == ShowRemarkType.HYBRID_VIDEO) {
            HybridVideoRemarkLauncher.launch(activity, remark, from)
        } else {
            AudioRemarkLauncher.launch(activity, remark, view, from)
        }
    }
}
