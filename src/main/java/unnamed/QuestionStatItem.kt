/*
 * Drives the control bar's quiz from a question stat once live playback reaches its timestamp.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.livecast.websocket.data.QuestionStat

class QuestionStatItem(
    private val manager: LiveRoomManager,
    private val stat: QuestionStat
) : StatItem<QuestionStat>() {

    override val statData: QuestionStat
        get() = stat


    override val isReady: Boolean
        get() = stat.timestamp <= manager.liveElapsed

    override fun release() {
        val fragment = manager.controlBarFragment ?: return
        if (!stat.isOn) {
            fragment.dismissQuiz()
            return
        }

        // With the stat on, stage 1 shows the question, 2 stops its timer and 3 dismisses it;
        // other stages do nothing, as does a missing control bar.
        when (stat.stage) {
            1 -> fragment.showQuestion(stat.questionId)
            2 -> fragment.stopQuestion()
            3 -> fragment.dismissQuiz()
        }
    }
}
