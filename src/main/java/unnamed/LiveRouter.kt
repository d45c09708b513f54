package unnamed

import com.vallenix.android.zebramath.livecast.dialog.ClassDismissedDialog
import com.zensazo.android.common.base.activity.YtkActivity

/**
 * Pages the live screen opens when the room ends.
 */
object LiveRouter {
    /** The room master closed the class (close code 3101): the "class dismissed" dialog. */
    fun openLiveEnd(activity: YtkActivity) {
        activity.delegate.showDialog(ClassDismissedDialog::class.java)
    }
}
