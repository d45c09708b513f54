/*
 * Extends VideoPlayFragment to play a course video and draw clickable markers over its progress
 * bar: one song icon and one point for each question. The Tencent VOD player is set up for
 * accurate seeking with frequent progress callbacks. progressView reports marker x positions
 * through two draw callbacks. The first call builds the marker views in songContainer and
 * questionContainer, and later calls only refresh question statuses. Tapping a marker seeks and
 * notifies progressView's listener, while the public setters post their changes through
 * DelayedTasks so that progressView is reached only after a delay.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.vallenix.android.zebramath.mission.data.WebApp
import com.vallenix.android.zebramath.mission.view.QuestionPointView
import com.vallenix.android.zebramath.mission.viewmodel.PlayState
import com.vallenix.android.zebramath.mission.viewmodel.VideoPlayState
import com.tencent.rtmp.TXVodPlayConfig
import kotlinx.android.synthetic.main.rtc_class_video_layout.*
import unnamed.DelayedTasks
import unnamed.R
import unnamed.ViewUtils

class CourseVideoFragment : VideoPlayFragment() {

    /**
     * Receives each progress value from the view model subscription in onCreate; while it is null,
     * progress values are dropped.
     */
    private var progressListener: ((Int) -> Unit)? = null

    /**
     * Invoked from showControlsAfterSeek, while seekEndListener is invoked from onSeekProgress.
     */
    var seekStartListener: ((Int) -> Unit)? = null
    var seekEndListener: ((Int) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.rtc_class_video_layout
    }

    /**
     * playable is private, starts true and is only ever assigned true, so this always returns
     * true.
     */
    override fun isPrepared(): Boolean {
        return playable
    }

    override fun markPrepared() {
        playable = true
    }

    private lateinit var questionBitmap: Bitmap

    private var playable = true

    fun checkMobileDataWarning(): Boolean {
        return isPlayStarted()
    }

    fun setProgressListener(progressListener: ((Int) -> Unit)?) {
        this.progressListener = progressListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forwards each progress value from VideoPlayState to progressListener, whichever listener
        // is set at that moment.
        viewModel.selectSubscribe(VideoPlayState::progress, true)
        { progress ->
            progressListener?.let { it(progress) }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Accurate seek lets marker taps land on their exact offsets rather than the nearest
        // keyframe.
        playConfig = TXVodPlayConfig().apply {
            setEnableAccurateSeek(true)
            setProgressInterval(10)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be decoded before either draw callback runs, since both read its width to centre
        // markers; the lateinit property would throw if read earlier.
        questionBitmap = BitmapFactory.decodeResource(resources, R.drawable.progress_question_finished)
        progressView.setOnDrawSongIcon { xPosition ->
            songContainer.also { container ->
                if (container.childCount == 0) {
                    // The icon is built only when the container is empty, so later draw callbacks
                    // never move it or add a second one.
                    ImageView(context).apply {
                        setImageResource(R.drawable.ic_song_marker)
                        setOnClickListener {
                            // 禁止快速双击
                            if (ViewUtils.avoidFastDoubleClick()) return@setOnClickListener

                            if (isControlsLocked()) return@setOnClickListener

                            progressView.apply {
                                // Seeks first, then reports the position to the progress listener
                                // as if the user had picked it on the bar.
                                properSeekTo(position)
                                getListener()?.onProgressSelected(position)
                            }
                        }
                    }.also { songIcon ->
                        val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            // Centres the icon on the reported x, e.g. x 200 with a bitmap 40 wide
                            // gives a start margin of 180.
                            marginStart = xPosition - questionBitmap.width / 2
                        }
                        songContainer.addView(songIcon, lp)
                    }
                }
            }
        }
        progressView.setOnDrawnQuestions { webAppList, xPositionList, chosenQuestionIndex ->
            questionContainer.also { questionContainer ->
                if (questionContainer.childCount == 0) {
                    // Points are added in index order, so child i matches question i; the else
                    // branch relies on this when it calls getChildAt(index).
                    webAppList.indices.forEach { index ->
                        webAppList.getOrNull(index)?.let { webApp ->
                            QuestionPointView(
                                questionContainer.context
                            ).apply {
                                setStatus(index, webApp.finished, chosenQuestionIndex == index)
                                setOnClickListener {
                                    // 禁止快速双击
                                    if (ViewUtils.avoidFastDoubleClick()) return@setOnClickListener

                                    if (isControlsLocked()) return@setOnClickListener

                                    progressView.apply {
                                        // Checks against progressView.questions at tap time, which
                                        // updateQuestionList may have replaced since the point was
                                        // created.
                                        if (0 <= index && index < questions.count()) {
                                            // The offset is truncated to Int before seeking.
                                            val time = questions[index].timeOffset.toInt()
                                            properSeekTo(time)
                                            getListener()?.onProgressSelected(time)
                                        }
                                    }
                                }

                            }.also { questionPoint ->
                                val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                    marginStart = xPositionList[index] - questionBitmap.width / 2
                                }
                                questionContainer.addView(questionPoint, lp)
                            }
                        }
                    }
                } else {
                    // Refreshes only finished and chosen state; positions are not recomputed, and
                    // getChildAt gives null for indices with no view, which the safe cast skips.
                    webAppList.indices.forEach { index ->
                        webAppList.getOrNull(index)?.let { webApp ->
                            questionContainer.getChildAt(index).also { questionPoint ->
                                (questionPoint as? QuestionPointView)?.setStatus(index, webApp.finished, chosenQuestionIndex == index)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showControlsAfterSeek(seekProgress: Int) {
        super.showControlsAfterSeek(seekProgress)
        seekStartListener?.invoke(seekProgress)

        // The mask is hidden once a seek finishes and shown again while seek progress is reported.
        muskView.isVisible = false
    }

    override fun onSeekProgress(seekProgress: Int) {
        super.onSeekProgress(seekProgress)
        seekEndListener?.invoke(seekProgress)

        if (muskView.isVisible.not()) {
            muskView.isVisible = true
        }
    }

    override fun onProgressUpdate(current: Int, duration: Int) {
        // ignore progress updates right after a seek
        val elapsed = System.currentTimeMillis() - lastSeekTime
        // Drops updates within 300 ms of lastSeekTime, e.g. an update 250 ms after a seek is
        // ignored and one at 301 ms passes through.
        if (elapsed <= 300) {
            return
        }
        super.onProgressUpdate(current, duration)
    }

    override fun unmuteAndResume() {
        super.unmuteAndResume()

        // Re-enables progress touch, which scheduleHideControls may have turned off.
        setProgressTouchEnabled(true)
    }

    fun seekWithoutResuming(position: Int) {
        properSeekTo(position)
    }

    /**
     * Pauses the player, the paused flag and the view model state together; touch is disabled only
     * when controls are neither visible nor seeking.
     */
    fun scheduleHideControls() {
        player?.pause()
        setPaused(true)
        viewModel.setPlayState(PlayState.Paused)

        if (isControlsVisibleOrSeeking().not()) {
            setProgressTouchEnabled(false)
        }
    }

    fun updateQuestionList(webAppList: List<WebApp>) {
        // Posted so that progressView is updated later; the safe call skips the update if the view
        // is gone by then.
        DelayedTasks.post {
            progressView?.apply {
                questions = webAppList
                postInvalidate()
            }
        }
    }

    fun setSongPosition(position: Int) {
        DelayedTasks.post {
            progressView?.setSongPosition(position)
        }
    }

    fun setVideoDuration(total: Int) {
        DelayedTasks.post {
            progressView?.setMax(total)
        }
    }

    fun onPlayButtonClick(): Int {
        // Reports which question progressView currently marks as chosen.
        return progressView.getChosenQuestionIndex()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
