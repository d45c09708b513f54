package unnamed

import android.support.v4.app.Fragment

/** The replay button of a math live report: the room entered as its cover enters it, by the button's click type. */
object ReplayHelper {
    fun replay(fragment: Fragment, roomId: Int, buttonType: Int) = LiveRoomLogger.log(fragment, roomId, buttonType)
}
