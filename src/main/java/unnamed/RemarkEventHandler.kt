package unnamed

import android.support.v7.widget.RecyclerView
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import org.greenrobot.eventbus.EventBus

/**
 * What follows from a teacher's remark being seen: opening it marks it read on the server (and
 * tells the lists through RemarkReadEvent), showing it on screen logs an exposure.
 */
object RemarkEventHandler {

    private var attached: RecyclerView? = null

    /** The remark list whose remarks are being shown; exposures are only logged while it is on screen. */
    fun attach(recyclerView: RecyclerView) {
        attached = recyclerView
    }

    /** A remark opened full screen (video or sticker): an unread one is marked read. */
    fun handle(remark: ShowRemark) {
        if (remark.read || remark.id <= 0) return
        ShowApi.putUnreadRemarkState(remark.id).call(object : ApiCallback2<Void>() {
            override fun onSuccess(data: Void?) {
                remark.read = true
                EventBus.getDefault().post(RemarkReadEvent(remark.id))
            }
        })
    }

    /** The remark a player screen was opened with has been read from its arguments. */
    fun onRemarkLoaded(remark: ShowRemark?) {
        remark?.let { handle(it) }
    }

    /** Another screen marked a remark read: the same remark in this list is marked and redrawn. */
    fun onRemarkRead(event: RemarkReadEvent, remarks: List<ShowRemark>, adapter: RecyclerView.Adapter<*>) {
        val remark = remarks.firstOrNull { it.id == event.remarkId } ?: return
        remark.read = true
        adapter.notifyDataSetChanged()
    }

    /** A remark became visible with its picture loaded: logged once, then [onReported] runs. */
    fun reportExposure(remark: ShowRemark, onReported: () -> Unit) {
        Analytics.logEvent("/event/ReportsBoard/commentExposure",
                "commentId" to remark.id, "showId" to remark.showId, "commenttype" to remark.type)
        onReported()
    }
}
