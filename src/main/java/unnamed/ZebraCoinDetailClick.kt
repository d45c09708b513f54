/*
 * Opens the point history screen from a CocosDelegates callback on the main thread, then logs the
 * detail-button click.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.point.activity.PointHistoryActivity
import org.jetbrains.anko.startActivity

object ZebraCoinDetailClick: (Context) -> Unit {

    override fun invoke(context: Context) {
        MainThreadPoster.postToMain { context.startActivity<PointHistoryActivity>() }
        Analytics.logClick("/click/ZebraCoin/detailButton")
    }
}
