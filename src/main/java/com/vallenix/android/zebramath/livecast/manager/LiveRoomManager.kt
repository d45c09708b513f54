/*
 * Runs one live math class on the player screen. init stores the quiz and room data, builds the
 * quiz presenter and the score reporter, can add the flower and ranking fragments, and then opens
 * the room socket. The socket callbacks post Runnables to a Handler, so message, enter and kick
 * handling run on the thread that built the manager. Once liveStarted is true, onMessage keeps a
 * synced server clock, and on the first sync it queues the preset question events. State messages
 * become PlaybackClock items. Quiz results go from the presenter through reportPerformance to the
 * reporter, whose onScored callback shows flowers at least 1400 ms after the scored time.
 */
package com.vallenix.android.zebramath.livecast.manager

import android.os.Handler
import android.support.v4.app.FragmentTransaction
import android.support.v4.util.CircularArray
import android.view.View
import android.widget.FrameLayout

import com.vallenix.android.zebramath.livecast.activity.LivePlayerActivity
import com.vallenix.android.zebramath.livecast.data.MathPerformance
import com.vallenix.android.zebramath.livecast.data.Question
import com.vallenix.android.zebramath.livecast.data.QuestionConfig
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.QuestionRank
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.websocket.data.FlowerStat
import com.vallenix.android.zebramath.livecast.websocket.data.LiveMessage
import com.vallenix.android.zebramath.livecast.websocket.data.QuestionRankStat
import com.vallenix.android.zebramath.livecast.websocket.data.QuestionStat
import com.vallenix.android.zebramath.livecast.websocket.data.RoomInfoStat
import com.vallenix.android.zebramath.livecast.websocket.data.RoomStat
import com.vallenix.android.zebramath.livecast.websocket.data.Stat
import com.vallenix.android.zebramath.livecast.websocket.data.StatMessage
import com.zensazo.android.common.data.BaseData

import unnamed.FlowerFragment
import unnamed.RankingFragment
import unnamed.QuizPresenter
import unnamed.QuestionStatItem
import unnamed.FlowerStatItem
import unnamed.RoomInfoStatHandler
import unnamed.RoomStatHandler
import unnamed.PlaybackClock
import unnamed.QuestionRankStatItem
import unnamed.QuestionReportHelper as StatReporter
import unnamed.LiveWebSocketListener
import unnamed.UserSession
import unnamed.Logger3
import unnamed.NetworkStore
import kotlinx.coroutines.channels.Channel
import unnamed.setVisible
import unnamed.R

class LiveRoomManager(private val activity: LivePlayerActivity, private val needCreateFragments: Boolean) {

    /**
     * Set by init; reportPerformance and filterPresetQuestionsInQueue return early while it is
     * null.
     */
    private var quiz: Quiz? = null
    var classId = 0
        private set
    private var teacherAvatarUrl: String? = null
    var subjectId = 0
    /**
     * Set from outside this class; while false, onMessage does not touch the clock or queue
     * presets.
     */
    var liveStarted = false
    /**
     * On each message after live has started, this receives the freshly synced serverTime, which
     * is an absolute timestamp and not a duration.
     */
    var liveElapsed = 0L
    /**
     * Room start time from init; each preset offset is added to it to give an absolute event time.
     */
    var startTime = 0L
    /**
     * Matched by position with quiz.questionList in filterPresetQuestionsInQueue.
     */
    private var presetQuestions: List<QuestionConfig>? = null

    var controlBarFragment: QuizPresenter? = null
        private set
    var rankingFragment: RankingFragment? = null
    var reportFragment: FlowerFragment? = null

    private var statReporter: StatReporter? = null

    /**
     * The no-argument Handler binds to the looper of the thread that creates the manager, and
     * every posted Runnable below runs there.
     */
    private val mainHandler = Handler()

    /**
     * Holds stat clocks that were not ready when they arrived; handleStat only appends to it.
     */
    val statQueue = CircularArray<PlaybackClock>()
    /**
     * Receives three events for each kept preset question, appended in onTime order.
     */
    val presetQueue = CircularArray<PlaybackClock>()

    /**
     * Set together with localBaseTime in onMessage; serverTime stays 0 until both are set.
     */
    private var serverBaseTime: Long = 0
    private var localBaseTime: Long = 0

    // Last server timestamp advanced by the local time elapsed since it was received; 0 until synced.
    val serverTime: Long
        get() = if (serverBaseTime == 0L || localBaseTime == 0L) {
            0
        } else {
            serverBaseTime + (System.currentTimeMillis() - localBaseTime)
        }

    var liveHelper: LiveWebSocketListener? = null

    var listener: Listener? = null

    /**
     * Capacity 1 with trySend, so a burst of messages leaves at most one pending signal and the
     * extra sends are dropped.
     */
    private val signalChannel = Channel<Unit>(1)

    val reportCallback = ReportCallback()

    val rankingListener = RankingListener()

    /**
     * Joins the room: keeps the quiz and the room's clock data, sets up the quiz presenter and the
     * answer reporter, adds the flower and ranking fragments on a fresh start, then opens the
     * room socket.
     */
    fun init(quiz: Quiz?, missionId: Int, room: Room) {
        this.quiz = quiz
        subjectId = missionId
        classId = room.id
        // The flower fragment asks for the teacher's avatar through this field.
        teacherAvatarUrl = room.teacherImageUrl
        startTime = room.startTime
        presetQuestions = room.questionConfigList
        // The presenter reports visibility changes and answer results back through
        // ControlBarListener.
        controlBarFragment = QuizPresenter(activity, ControlBarListener()).also { it.quiz = quiz }
        // The reporter calls QuestionReportHelper with a flower count and a timestamp after a
        // score.
        statReporter = StatReporter(activity).also { it.onScored = QuestionReportHelper() }
        if (needCreateFragments) {
            // InitFragments adds both fragments in one transaction; commitAllowingStateLoss lets
            // the commit go through even after the activity state has been saved.
            activity.supportFragmentManager.beginTransaction().also { InitFragments().invoke(it) }.commitAllowingStateLoss()
            controlBarFragment?.showQuizFragment()
        }
        // The socket is opened last, so the room fields set above are in place before any callback
        // can read them.
        liveHelper = LiveWebSocketListener(room.id, InitStart(), InitMessage(), InitKick(), InitError(), InitReconnect()).also { it.connect() }
    }

    /**
     * Pairs each preset config with the quiz question at the same index, and zip stops at the
     * shorter list. It keeps presets whose onTime is after timeOffset, or all of them when
     * timeOffset is 0 or less. For example, with an offset of 5000 a preset at 3000 is dropped and
     * one at 8000 is kept.
     */
    fun filterPresetQuestionsInQueue(timeOffset: Long) {
        val presets = presetQuestions ?: return
        val quiz = quiz ?: return
        presets.asSequence()
                .zip((quiz.questionList ?: emptyList()).asSequence())
                .filter { (config, _) -> config.onTime > timeOffset || timeOffset <= 0 }
                .sortedWith(OnTimeComparator())
                .forEach { (preset, question) ->
                    Logger3.debug(this, "pushPresetQuestions ${question.id}")
                    // Each question yields stage 1 at onTime, stage 2 at exerciseTime and stage 3
                    // at offTime, all shifted by startTime. For example, startTime 100000 and
                    // onTime 2000 give 102000.
                    listOf(
                            QuestionStatItem(this, QuestionStat()
                                    .apply {
                                        timestamp = startTime + preset.onTime
                                        isOn = true
                                        stage = 1
                                        questionId = question.id
                                    }
                            ),
                            QuestionStatItem(this, QuestionStat()
                                    .apply {
                                        timestamp = startTime + preset.exerciseTime
                                        isOn = true
                                        stage = 2
                                        questionId = question.id
                                    }
                            ),
                            QuestionStatItem(this, QuestionStat()
                                    .apply {
                                        timestamp = startTime + preset.offTime
                                        isOn = false
                                        stage = 3
                                        questionId = question.id
                                    }
                            )
                    ).forEach {
                        presetQueue.addLast(it)
                    }
                }
    }

    /**
     * Null stats, type 3 and unknown types are dropped. Other types are wrapped in a
     * PlaybackClock, which is released at once if ready and otherwise appended to statQueue.
     */
    fun handleStat(stat: Stat?) {
        stat ?: return
        if (stat.type == 3) return
        val clock: PlaybackClock? = when (stat.type) {
            1 -> RoomStatHandler(this, stat as RoomStat)
            2 -> RoomInfoStatHandler(this, stat as RoomInfoStat)
            3 -> QuestionStatItem(this, stat as QuestionStat)
            4 -> QuestionRankStatItem(this, stat as QuestionRankStat)
            5 -> FlowerStatItem(this, stat as FlowerStat)
            else -> null
        }
        clock ?: return
        if (clock.isReady) {
            clock.release()
        } else {
            statQueue.addLast(clock)
        }
    }

    /**
     * Called by the socket; posting moves the enter handling onto mainHandler's thread.
     */
    inner class InitStart : () -> Unit {
        override fun invoke() {
            mainHandler.post(InitStartRunnable())
        }
    }

    private inner class InitStartRunnable : Runnable {
        override fun run() {
            log("enter {$classId}")
            // Shows the flower fragment's container once the room is entered.
            reportFragment?.view?.findViewById<FrameLayout>(R.id.containerView)?.setVisible(true)

            listener?.onEnter() ?: return
        }
    }

    inner class InitMessage : (LiveMessage) -> Unit {
        override fun invoke(message: LiveMessage) {
            mainHandler.post(InitMessageRunnable(message))
        }
    }

    private inner class InitMessageRunnable(private val message: LiveMessage) : Runnable {
        override fun run() {
            onMessage(message)
        }
    }

    inner class InitKick : (Int) -> Unit {
        override fun invoke(code: Int) {
            mainHandler.post(InitKickRunnable(code))
        }
    }

    /**
     * Codes 3101 and 3201 log nothing, 3202 logs a kick and any other code logs an exit. onExit
     * gets the code in every case when a listener is set.
     */
    private inner class InitKickRunnable(private val code: Int) : Runnable {
        override fun run() {
            when (code) {
                3101, 3201 -> Unit
                3202 -> log("kick {$classId}")
                else -> log("exit {$classId}")
            }

            listener?.onExit(code) ?: return
        }
    }

    /**
     * The Throwable is dropped; only a log line is posted.
     */
    inner class InitError : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            mainHandler.post(InitErrorRunnable())
        }
    }

    private inner class InitErrorRunnable : Runnable {
        override fun run() {
            log("cannot connect {$classId}")
        }
    }

    /**
     * Unlike the other callbacks, this logs directly on the caller's thread without posting to
     * mainHandler.
     */
    inner class InitReconnect : () -> Unit {
        override fun invoke() {
            log("try to reconnect {$classId}")
        }
    }

    /**
     * Runs on mainHandler's thread via InitMessageRunnable, and every message resets the clock
     * bases.
     */
    private fun onMessage(message: LiveMessage) {
        val serverTime = message.timestamp
        if (liveStarted) {
            // Read before the bases are overwritten, so it is true only on the first message after
            // live starts.
            val timeInit = this.serverTime == 0L
            serverBaseTime = serverTime
            localBaseTime = System.currentTimeMillis()
            if (liveStarted) {
                liveElapsed = this.serverTime
            }
            // A closed channel is skipped; otherwise the send fails silently if a signal is
            // already waiting.
            if (!signalChannel.isClosedForSend) {
                signalChannel.trySend(Unit)
            }
            if (liveStarted && timeInit) {
                // For example, with startTime 100000 and a first timestamp of 130000 the offset is
                // about 30000, so presets already due by then are not queued.
                filterPresetQuestionsInQueue(this.serverTime - startTime)
            }
        }
        // Only TYPE_STATE messages are cast to StatMessage; any other type with a stat is ignored
        // here.
        if (message.type == LiveMessage.TYPE_STATE) {
            handleStat((message as StatMessage).stat)
        }
        // Every message except TYPE_PONG goes through writeJson.
        if (message.type != LiveMessage.TYPE_PONG) {
            message.writeJson()
        }
    }

    /**
     * Assigns both fragment fields and wires the flower fragment to reportCallback and the ranking
     * fragment to rankingListener.
     */
    inner class InitFragments : (FragmentTransaction) -> Unit {
        override fun invoke(tx: FragmentTransaction) {
            reportFragment = FlowerFragment().apply {
                provider = reportCallback
                tx.add(R.id.containerView, this)
            }
            rankingFragment = RankingFragment().apply {
                listener = rankingListener
                tx.add(R.id.rankingContainer, this)
            }
        }
    }

    inner class ControlBarListener : QuizPresenter.QuizDelegate {

        /**
         * A visible quiz marks the activity inactive and hides the bottom bar and quality
         * container. Hiding the quiz shows only the bottom bar again.
         */
        override fun onQuizVisibilityChanged(visible: Boolean) {
            activity.isActive = !visible
            if (!visible) {
                activity.findViewById<FrameLayout>(R.id.controlBottomBar).visibility = View.VISIBLE
            } else {
                activity.findViewById<FrameLayout>(R.id.controlBottomBar).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.qualityContainer).visibility = View.GONE
            }
        }

        override fun onQuestionResult(zebraNumber: Int, bark: Int, total: Int, accuracy: Double, timeCostAvg: Long) {
            reportPerformance(zebraNumber, bark, total, accuracy, timeCostAvg)
        }
    }

    /**
     * Needs both quiz and reporter set by init. The score is stamped with NetworkStore's server
     * time, not this manager's serverTime.
     */
    private fun reportPerformance(zebraNumber: Int, bark: Int, total: Int, accuracy: Double, timeCostAvg: Long) {
        val quiz = quiz ?: return
        val reporter = statReporter ?: return
        val perf = MathPerformance(subjectId, classId, zebraNumber, UserSession.instance.userId, accuracy, total, timeCostAvg)
        reporter.postScore(perf, total, NetworkStore.getInstance().serverTime)
        reporter.reportQuestion(subjectId, quiz.id, zebraNumber, total, bark, accuracy)
    }

    inner class RankingListener : RankingFragment.OnRankListener {

        override fun onRankLoaded(ranking: QuestionRank) {
            controlBarFragment?.updateRanking(ranking)
        }
    }

    /**
     * Counts of 0 or less, or an invalid activity delegate, show nothing.
     */
    inner class QuestionReportHelper : (Int, Long) -> Unit {
        override fun invoke(showFlowerCount: Int, timestamp: Long) {
            if (showFlowerCount > 0) {
                if (!activity.delegate.isInvalid) {
                    val now = NetworkStore.getInstance().serverTime
                    // Show the flowers no earlier than 1400 ms after the given time.
                    if (now - timestamp >= 1400) {
                        reportFragment?.addMyFlowerCount(showFlowerCount)
                    } else {
                        // For example, timestamp 10000 and now 10500 give a delay of 900 ms.
                        mainHandler.postDelayed(QuestionReportRunnable(showFlowerCount), timestamp + 1400 - now)
                    }
                }
            }
        }
    }

    /**
     * Posted with the remaining delay; it reads reportFragment when it runs, so it does nothing if
     * the fragment was never created.
     */
    private inner class QuestionReportRunnable(private val showFlowerCount: Int) : Runnable {
        override fun run() {
            reportFragment?.addMyFlowerCount(showFlowerCount)
        }
    }

    /**
     * Values are read at call time, so the fragment sees the classId and avatar set by the latest
     * init.
     */
    inner class ReportCallback : FlowerFragment.LiveInfoProvider {

        override fun getLiveId(): Int {
            return classId
        }

        override fun getTeacherAvatarUrl(): String? {
            return teacherAvatarUrl
        }
    }

    /**
     * When run, reloads flower info on the flower fragment if one exists.
     */
    inner class FinishReportRunnable : Runnable {
        override fun run() {
            reportFragment?.loadFlowerInfo()
        }
    }

    private fun log(message: String) {

    }

    private data class MessageData(val message: String, val liveTimestamp: Long) : BaseData()

    /**
     * Casts both elements to config and question pairs and sorts by onTime ascending. sortedWith
     * is stable, so equal onTimes keep their list order.
     */
    class OnTimeComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            t1 as Pair<QuestionConfig, Question>
            t2 as Pair<QuestionConfig, Question>
            return compareValues(t1.first.onTime, t2.first.onTime)
        }
    }

    /**
     * Receives room events from the posted Runnables on mainHandler's thread.
     */
    interface Listener {

        fun onEnter()

        fun onExit(code: Int)

        fun onError(code: Int)

        fun onReconnecting()

        fun onReconnected()
    }

    companion object
}
