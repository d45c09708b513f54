/*
 * Sends each non-null part of a room stat on: room info and question parts go to
 * manager.handleStat, and rank and flower items are built and released at once.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.livecast.websocket.data.RoomStat

class RoomStatHandler(val manager: LiveRoomManager, private val stat: RoomStat) : StatItem<RoomStat>() {
    override val statData: RoomStat get() = stat

    override fun release() {
        stat.roomInfoStat?.let { manager.handleStat(it) }

        stat.questionStat?.let {
            // Question stats are ignored once liveStarted is true; before that, stage 2 with isOn
            // opens the question directly instead of calling handleStat.
            if (!manager.liveStarted) {
                if (it.isOn && it.stage == 2) {
                    manager.controlBarFragment?.showQuestion(it.questionId)
                    // The sync is queued, so currentQuestionFragment is read when the task runs.
                    CoinLauncher.postToMain {
                        manager.controlBarFragment?.currentQuestionFragment?.syncProgress(it.timestamp)
                    }
                } else {
                    manager.handleStat(it)
                }
            }
        }
        stat.questionRankStat?.let { RankStatItem(manager, it, false).release() }
        stat.flowerStat?.let { FlowerStatItem(manager, it, true).release() }
    }
}
