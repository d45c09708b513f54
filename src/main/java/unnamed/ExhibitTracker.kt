package unnamed

import com.vallenix.android.zebramath.exhibit.data.ShowRemark

/**
 * Logs of the remark video screen: which screen opened it (from: 1 mission list, 2 work detail,
 * 3 my list, 4 comment detail), which remark it plays, its enter, play/pause (1/2) and back.
 */
object ExhibitTracker {
    private const val PAGE = "/event/ReportsBoardCommentVideo"
    private var source = 0
    private var remark: ShowRemark? = null

    fun setSource(from: Int) {
        source = from
        remark = null
    }

    fun setRemark(remark: ShowRemark) {
        this.remark = remark
    }

    fun onCreated() = log("enter")

    fun trackPlayAction(action: Int) = log("play", "action" to action)

    fun onBack() = log("back")

    private fun log(event: String, vararg extra: Pair<String, Any?>) {
        Analytics.logEvent("$PAGE/$event", "from" to source, "commentId" to remark?.id,
                "showId" to remark?.showId, *extra)
    }
}
