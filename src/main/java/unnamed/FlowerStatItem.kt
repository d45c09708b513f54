/*
 * On release, pushes a flower stat to the report view: the room count from the teacher's flower
 * count, then one user view per recent user.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.livecast.websocket.data.FlowerStat

class FlowerStatItem(
    private val manager: LiveRoomManager,
    private val stat: FlowerStat,
    private val isStart: Boolean = false
) : StatItem<FlowerStat>() {
    override val statData: FlowerStat
        get() = stat

    override fun release() {
        manager.reportFragment?.setRoomFlowerCount(stat.teacherFlowerCount)
        stat.recentUsers?.let {
            for (userProfile in it) {
                // Outside the start snapshot the current user's own entry is skipped; a null name
                // becomes an empty label.
                if (!isStart && userProfile.userId == UserSession.userId)
                    continue
                manager.reportFragment?.addUserView(userProfile.name ?: "")
            }
        }

    }
}
