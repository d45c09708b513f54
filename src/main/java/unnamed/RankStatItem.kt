/*
 * Shows a ranking in the ranking view once playback reaches the stat's time.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.livecast.websocket.data.QuestionRankStat

class RankStatItem(
    private val manager: LiveRoomManager,
    private val stat: QuestionRankStat,
    private val animated: Boolean = true
) : StatItem<QuestionRankStat>() {
    override val statData: QuestionRankStat
        get() = stat

    override val isReady: Boolean
        get() = time <= manager.liveElapsed

    override fun release() {
        val elapsed = manager.liveElapsed
        // Animates only within ten seconds after the stat time: time 60000 with elapsed 65000
        // animates, elapsed 75000 does not.
        val shouldAnimate = animated && elapsed - 10 * 1000L <= time && elapsed >= time

        // Rank id 0 shows nothing; a ranking already shown or loaded is not shown again.
        val rankId = stat.rankId.takeIf { it != 0L } ?: return
        manager.rankingFragment?.let { fragment ->
            val subjectId = manager.subjectId

            if (!fragment.isRankShownOrLoaded(rankId))
                fragment.showRanking(rankId, subjectId, shouldAnimate)
        }
    }
}
