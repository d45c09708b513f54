/*
 * Runs one course chapter. Child fragments hold a video player, a question panel and an optional
 * cover, and the chapter's content list is played through them as a chain of tasks.
 * onActivityCreated creates the children, or they are taken back through onChildFragmentAttached
 * after recreation. It then posts startCourse, which builds the tasks, wires their callbacks into
 * the view model and hands them to TaskRunner. The video, question and waiting flags in the view
 * model decide which container is on top and whether the loading dialog shows. Back presses are
 * consumed and sent to the cover, the video exit prompt or the question exit hint.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.CourseViewModel
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.progress.YtkProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.ChapterUtils
import unnamed.CoverTask
import unnamed.DelayedTasks
import unnamed.DialogDismisser
import unnamed.MissionSync
import unnamed.QuestionTask
import unnamed.TailNavigator
import unnamed.TailUtils
import unnamed.Task
import unnamed.TaskRunner
import unnamed.VideoTask
import unnamed.addListeners
import unnamed.setVisible
import unnamed.transaction
import unnamed.withArgs

/**
 * onBackPressed returns true on every path, so this fragment consumes each back press it is
 * offered.
 */
class CourseFragment : BaseFragment(), YtkActivity.OnBackPressedListener {

    /**
     * Scoped to this fragment, it holds courseArgs, the video, question and waiting flags, and the
     * cover state that the subscriptions in onCreate react to.
     */
    private val viewModel by fragmentViewModel(CourseViewModel::class)

    // 教程封面图
    private var chapterCoverFragment: ChapterCoverFragment? = null

    // 视频播放
    private lateinit var videoPlayFragment: VideoPlayFragment

    // 答题
    private lateinit var questionFragment: QuestionFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback reads videoPlayFragment, so it relies on that field being assigned before
        // state is delivered; if both flags are true, the video container wins because it is
        // checked first.
        viewModel.selectSubscribe(CourseState::video, CourseState::question) { video, question ->
            videoPlayFragment.setControlsEnabled(video)
            if (video) {
                requireView().findViewById<FrameLayout>(R.id.videoContainer).bringToFront()
            } else if (question) {
                requireView().findViewById<FrameLayout>(R.id.questionContainer).bringToFront()
            }
        }
        // DialogDismisser shows or dismisses the dialog by its class, LoadingDialog, as the
        // waiting flag changes.
        viewModel.selectSubscribe(CourseState::waiting) { waiting ->
            if (waiting) {
                DialogDismisser.show(this, LoadingDialog::class.java)
            } else {
                DialogDismisser.dismiss(this, LoadingDialog::class.java)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The height is needed before the image can be sized, and measuredHeight is only valid
        // after layout; the listener removes itself on its first call, so the load runs once.
        requireView().findViewById<FrameLayout>(R.id.content).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<FrameLayout>(R.id.content).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // 按图片 5313:1125 的宽高比缩放到容器高度
                    val height = requireView().findViewById<FrameLayout>(R.id.content).measuredHeight
                    Glide.with(this@CourseFragment)
                            .load(R.drawable.plane)
                            .apply(RequestOptions().override((height / 1125f * 5313f).toInt(), height))
                            .into(requireView().findViewById<ImageView>(R.id.planeImage))
                }
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On recreation the child fragment manager restores the children itself, so they are built
        // and added only when there is no saved state.
        if (savedInstanceState == null) {
            val args = withState(viewModel) { it.courseArgs }

            val chapter = ChapterUtils.findChapter(this@CourseFragment, args)
            videoPlayFragment = VideoPlayFragment().apply {
                // The Wi-Fi check is enabled only for a chapter found with chapterType 1.
                setWifiCheckEnabled(chapter != null && chapter.chapterType == 1)
                markPrepared()
            }
            questionFragment = QuestionFragment()

            childFragmentManager.transaction {
                add(R.id.questionContainer, questionFragment)
                add(R.id.videoContainer, videoPlayFragment)
                if (args.shouldShowCover()) {
                    chapterCoverFragment = ChapterCoverFragment().withArgs(args)
                    add(R.id.content, chapterCoverFragment!!)
                }
            }
        }

        // startCourse is posted on both the fresh and the restored path, so the tasks are rebuilt
        // after every recreation.
        DelayedTasks.post { startCourse() }
    }

    override fun onChildFragmentAttached(fragment: Fragment) {
        super.onChildFragmentAttached(fragment)
        if (fragment is VideoPlayFragment) {
            videoPlayFragment = fragment
        } else if (fragment is QuestionFragment) {
            questionFragment = fragment
        }
    }

    override fun onBackPressed(): Boolean {
        // While the cover is showing, back is consumed and nothing else happens.
        if (chapterCoverFragment?.isVisible == true) {
            return true
        }

        withState(viewModel) {
            // Without a matching chapter, nothing happens, but the press is still consumed.
            val chapter = ChapterUtils.findChapter(this, it) ?: return@withState
            if (it.video) {
                launch(lifecycleAwareDispatcher) {
                    // A finished chapter exits at once, with no prompt and no analytics event.
                    if (chapter.finished) {
                        activity?.finish()
                    } else {
                        Analytics.logEvent(
                                "/click/MathChapterPage/return",
                                "missionid" to it.courseArgs.missionId,
                                "chaptertype" to chapter.chapterType
                        )

                        // The prompt's answer decides between leaving and staying; each choice
                        // logs its own event.
                        val exit = videoPlayFragment.queryIfExit(chapter.name)
                        if (exit) {
                            activity?.finish()
                            Analytics.logEvent(
                                    "/click/MathChapterPage/ReturnHintWindow/exit",
                                    "missionid" to it.courseArgs.missionId,
                                    "chaptertype" to chapter.chapterType
                            )
                        } else {
                            Analytics.logEvent(
                                    "/click/MathChapterPage/ReturnHintWindow/cancel",
                                    "missionid" to it.courseArgs.missionId,
                                    "chaptertype" to chapter.chapterType
                            )
                        }
                    }
                }
            } else {
                // Outside video mode, the question panel shows its own exit hint instead.
                questionFragment.showExitHint()
            }
        }
        return true
    }

    override fun getLayoutId(): Int = R.layout.mission_fragment_course

    /**
     * A progress dialog with an empty message, shown while the waiting flag is set.
     */
    class LoadingDialog : YtkProgressDialog() {
        override fun getMessage(): String = ""
    }

    private object AnimationTiming {

        private const val PERIOD = 40

        /**
         * Scales a count of periods by 40, used as milliseconds, e.g. 41 gives 1640 and 2 gives
         * 80.
         */
        fun getDuration(period: Int): Long {
            return period * PERIOD.toLong()
        }
    }

    companion object {

        /**
         * onStart puts the state into video mode, which brings the video container to front; onEnd
         * clears the mask's clickable flag that beforeEach set.
         */
        private fun init(fragment: CourseFragment, task: VideoTask) {
            task.videoPlayFragment = fragment.videoPlayFragment
            task.onStart = {
                fragment.viewModel.updateState(true, false)
            }
            task.onEnd = {
                fragment.requireView().findViewById<View>(R.id.maskView).isClickable = false
            }
        }

        /**
         * onNext switches the state to question mode; onFinished marks the chapter in the episode
         * view model only for the last question, but syncs the mission after every finished
         * question.
         */
        private fun init(fragment: CourseFragment, task: QuestionTask, isLastQuestion: Boolean, isLastOfChapter: Boolean) {
            task.questionFragment = fragment.questionFragment
            task.isLastQuestion = isLastQuestion
            task.isLastOfChapter = isLastOfChapter
            task.onNext = {
                fragment.viewModel.updateState(false, true)
            }
            task.onPrevious = {
                fragment.requireView().findViewById<View>(R.id.maskView).isClickable = false
            }
            task.onFinished = {
                withState(fragment.viewModel) {
                    val episodeViewModel = EpisodeViewModel.get(it.missionId)
                    if (isLastQuestion && episodeViewModel != null) {
                        episodeViewModel.markChapter(it.chapterIndex)
                    }
                    MissionSync.sync(it.missionId)
                }
            }
        }

        private fun animateTransition(fragment: CourseFragment) {
            // The strip is as tall as the video container and as wide as that height scaled by
            // 5313:1125, e.g. 1125 high gives 5313 wide.
            val side = fragment.requireView().findViewById<FrameLayout>(R.id.videoContainer).height
            val width = (side / 1125f * 5313f).toInt()
            fragment.requireView().findViewById<FrameLayout>(R.id.transitionContainer).apply {
                layoutParams = layoutParams.apply {
                    height = fragment.requireView().findViewById<FrameLayout>(R.id.videoContainer).height
                    this.width = width
                }
            }

            // The strip slides from the container's right edge to minus its own width, so it fully
            // leaves the left side within 1640 ms.
            ObjectAnimator.ofFloat(
                    fragment.requireView().findViewById<FrameLayout>(R.id.transitionContainer),
                    View.TRANSLATION_X,
                    fragment.requireView().findViewById<FrameLayout>(R.id.videoContainer).width.toFloat(), -width.toFloat()
            ).apply {
                duration = AnimationTiming.getDuration(41)
                interpolator = LinearInterpolator()
                addListeners(
                        onStart = { fragment.view?.findViewById<FrameLayout>(R.id.transitionContainer)?.setVisible(true) },
                        onEnd = { fragment.view?.findViewById<FrameLayout>(R.id.transitionContainer)?.setVisible(false) }
                )
                start()
            }

            // Twenty swaps at 80 ms spacing take about 1600 ms, close to the slide's length; view
            // lookups are null-safe, so the loop does nothing once the view is gone.
            fragment.launch(Dispatchers.Main) {
                repeat(20) {
                    delay(AnimationTiming.getDuration(2))
                    val screwImage1 = fragment.view?.findViewById<ImageView>(R.id.screwImage1)
                    if (screwImage1 != null && screwImage1.visibility == View.VISIBLE) {
                        screwImage1.visibility = View.INVISIBLE
                        fragment.view?.findViewById<ImageView>(R.id.screwImage2)?.visibility = View.VISIBLE
                    } else {
                        screwImage1?.visibility = View.VISIBLE
                        fragment.view?.findViewById<ImageView>(R.id.screwImage2)?.visibility = View.INVISIBLE
                    }
                }
            }
        }

        /**
         * Nothing runs if the chapter or its content list is missing.
         */
        private fun CourseFragment.startCourse() {
            val chapter = withState(viewModel) {
                ChapterUtils.findChapter(this, it)
            } ?: return

            val contentList = chapter.contentList ?: return

            // This is -1 when no content has contentType 2, and then no task is flagged as the
            // last question.
            val last = contentList.indexOfLast { it.contentType == 2 }

            // 流程：封面 -> 各章节内容
            val tasks = sequence<Task> {
                // The sequence is forced by toList below, so every task is created and wired
                // before any of them runs.
                val args = withState(viewModel) { it.courseArgs }
                if (args.shouldShowCover()) {
                    // A cover task is built only when the cover fragment exists, which after
                    // recreation it never does.
                    val cover = chapterCoverFragment
                    if (cover != null) {
                        yield(CoverTask(cover))
                    }
                }
                contentList.forEachIndexed { index, content ->
                    yield(Task.create(content) {
                        if (it is VideoTask) {
                            init(this@startCourse, it)
                        } else if (it is QuestionTask) {
                            init(this@startCourse, it, index == last, index == contentList.lastIndex)
                        }
                    })
                }
            }
            val taskList = tasks.toList()

            // 章节有结尾页时打开结尾页并关闭当前页面
            questionFragment.setOnCompleteListener {
                withState(viewModel) {
                    val currentChapter = ChapterUtils.findChapter(this, it.courseArgs) ?: return@withState
                    if (currentChapter.hasTail) {
                        context?.let { context ->
                            TailNavigator.open(
                                    context,
                                    it.courseArgs.missionId,
                                    it.courseArgs.chapterIndex,
                                    TailUtils.getTail(currentChapter)
                            )
                        }
                        activity?.finish()
                    }
                }
            }

            launch(lifecycleAwareDispatcher) {
                // With a leading cover task, skip is 1, which shifts the point where transitions
                // start by one.
                val skip = if (taskList.firstOrNull() is CoverTask) 1 else 0
                TaskRunner.run(
                        taskList,
                        onStateChanged = {
                            viewModel.setCoverShown(it)
                        },
                        beforeEach = {
                            requireView().findViewById<View>(R.id.maskView).isClickable = true
                            if (it > skip) {
                                // The transition plays, then the runner waits 1000 ms before the
                                // task starts.
                                animateTransition(this@startCourse)
                                delay(AnimationTiming.getDuration(25))
                            }
                        },
                        afterEach = {
                            if (it > skip) {
                                // Each later task is followed by a 640 ms pause.
                                delay(AnimationTiming.getDuration(16))
                            }
                        }
                )

                // When the chapter ends on a video, no question task runs last, so the question
                // fragment is told here that the tasks are done.
                if (taskList.lastOrNull() is VideoTask) {
                    questionFragment.onTasksFinished()
                }
            }
        }
    }
}
