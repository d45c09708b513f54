/*
 * Runs a course chapter on one screen that switches between a video player child fragment and a
 * question child fragment, driven by a list of tasks. Once the activity is created, the chapter's
 * contents are split into the video and its questions sorted by time, and refreshChapter cuts the
 * video at each question's timeOffset into alternating SubVideoTask and QuestionTask entries held
 * in totalTasks. loadTasks runs a list in order in a coroutine, and any newer call stops the older
 * run through the identity of currentTasks. A seek in the player rebuilds the remaining list from
 * the seek position, while the videoFront flag decides how back presses are handled.
 */
package unnamed

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.mission.data.ChapterContent
import com.vallenix.android.zebramath.mission.data.VideoThumbnail
import com.vallenix.android.zebramath.mission.data.WebApp
import com.vallenix.android.zebramath.mission.fragment.QuestionFragment
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.CourseViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.android.synthetic.main.ytkc_activity_course_fragment2.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.imageResource
import java.io.File

class CourseFragment2 : BaseFragment3(), YtkActivity.BackPressHandler {

    /**
     * Scoped to this fragment; its video, question, waiting and transitionShown fields drive the
     * subscriptions set up in onCreate.
     */
    val viewModel: CourseViewModel by fragmentViewModel()
    private var coverFragment: ChapterEndCoverFragment? = null
    /**
     * The list loadTasks is running, compared by identity (!==) so that assigning any new list
     * ends the earlier loop before its next task.
     */
    private var currentTasks: List<Task2> = listOf()

    /**
     * Built by refreshChapter; asyncSeekToStart slices it with subList, so it has to exist before
     * a seek ends.
     */
    private lateinit var totalTasks: List<Task2>
    private lateinit var courseVideoFragment: VideoPlayerFragment
    private lateinit var questionFragment: QuestionFragment
    /**
     * True from a task's onShow until its start callback, or while the view model reports waiting;
     * consumeBackPress asks for confirmation while it is set.
     */
    private var videoFront: Boolean = false
    private lateinit var video: ChapterContent
    private lateinit var questionList: List<ChapterContent>
    private lateinit var webappList: List<WebApp>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plays the transition when the video comes to front while transitionShown is still false;
        // onTransitionFinished sets that flag after FRAME_COUNT frames, so later changes do not
        // replay it.
        viewModel.selectSubscribe(CourseState::video, CourseState::transitionShown) { isVideoFront, transitionShown ->
            if (isVideoFront && !transitionShown) {
                animateTransition()
            }
        }
        // The task in front raises its container (ShowMaskAction/HideMaskAction set the flags).
        viewModel.selectSubscribe(CourseState::video, CourseState::question, subscriber = SeekVisibilityListener(this))
        viewModel.selectSubscribe(CourseState::waiting) {
            videoFront = it
        }
        // Skipped when ClickThrottle.isTooFrequent(1000L) reports too frequent a call; otherwise
        // the video is paused only on a non-wifi network with the video in front.
        DismissSignal.instance.observeEvent(this) {
            if (ClickThrottle.isTooFrequent(1000L)) {
                return@observeEvent
            }
            val isVideoFront = withState(viewModel) { it.video }
            if (NetworkUtils.isNetworkAvailable() && !NetworkUtils.isWifi() && isVideoFront) {
                courseVideoFragment.pauseVideo()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * 需要拿到 contentView 的实际高度重新计算纸飞机的实际宽度
         */
        content.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first layout pass, so the image is sized once. The width keeps
                // the 5313:1125 ratio to the height: a content height of 1125 requests 5313 wide,
                // and 900 requests 4250.
                content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = content.measuredHeight
                Glide.with(this@CourseFragment2).load(R.drawable.ytkc_video_paper_plane)
                    .apply(
                        RequestOptions().override(
                            (height / 1125f * 5313f).toInt(),
                            height
                        )
                    )
                    .into(planeImage)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Children are created only on a first start; after recreation, the restored children are
        // bound again in onAttachFragment.
        if (savedInstanceState == null) {
            val args = withState(viewModel) { it.courseArgs }
            val videoPlayerFragment = VideoPlayerFragment()
            videoPlayerFragment.apply {
                // Dragging shows the time and preview overlay, and releasing rebuilds the task
                // list from the new position.
                onSeekStartListener = {
                    seekToInternal(it)
                }
                onSeekEndListener = {
                    asyncSeekToStart(it)
                }
                setOnReadyListener {
                    onVideoReady()
                }
            }
            courseVideoFragment = videoPlayerFragment
            questionFragment = QuestionFragment()
            childFragmentManager.transaction {
                add(R.id.questionContainer, questionFragment)
                add(R.id.videoContainer, courseVideoFragment)
                // The cover is added over the whole content view only when the arguments ask for
                // it.
                if (args.getShowCover()) {
                    val fragment = ChapterEndCoverFragment().withArgs(args)
                    add(R.id.content, fragment)
                    coverFragment = fragment
                }
            }
        }
        // loadVideoAndQuestions must run first, because refreshChapter reads video and webappList;
        // the tasks are built only after the cover task has run.
        MainThreadPoster.postToMain {
            loadVideoAndQuestions()
            // The cover leaves on its own schedule before the tasks start, as in CourseFragment.
            launch(coroutineContext) {
                coverFragment?.let { CoverTask(it).execute() }
                refreshChapter()
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Rebinds the child fields for fragments restored by the manager, which onActivityCreated
        // does not recreate.
        when (fragment) {
            is VideoPlayerFragment -> courseVideoFragment = fragment
            is QuestionFragment -> questionFragment = fragment
            is ChapterEndCoverFragment -> coverFragment = fragment
        }
    }

    /**
     * Always returns true, so the host never handles back itself. While the cover is visible, back
     * does nothing.
     */
    override fun consumeBackPress(): Boolean {
        val fragment = coverFragment
        if (fragment != null && fragment.isVisible) return true
        if (videoFront) {
            launch(coroutineContext) {
                val hostActivity = activity
                if (hostActivity != null) {
                    // The activity finishes unless the dialog result is true. If there is no host
                    // activity, finish is called on null and nothing happens.
                    val stay = hostActivity.showConfirmDialog(
                        "报告上传中，继续退出可能影响课程进度",
                        negativeText = "取消",
                        positiveText = "退出"
                    )
                    if (stay) return@launch
                }
                activity?.finish()
            }
            return true
        }
        withState(viewModel) { activity?.finish() }
        return true
    }

    override fun getLayoutId(): Int = R.layout.ytkc_activity_course_fragment2

    /**
     * Returns early when there is no chapter, no contents or no entry of type 1. In that case
     * webappList stays uninitialised, which refreshChapter checks.
     */
    private fun loadVideoAndQuestions() {
        val chapter = withState(viewModel) { state ->
            findChapter(state)
        }
            ?: return
        if (chapter.contentList == null) return
        // 分离视频和题目
        val video = chapter.contentList?.firstOrNull {
            it.contentType == 1
        }
            ?: return
        // Thumbnails are sorted by ascending offset, because the seek preview relies on first,
        // last and neighbouring pairs being in order.
        this.video = video.copy(
            videoThumbnails = video.videoThumbnails?.sortedWith(
                VideoThumbnailOffsetComparator()
            )
        )
        // Questions are type-2 entries with a webApp, sorted by timeOffset, so offsets 30000 and
        // 10000 become 10000 then 30000. The webApp!! below cannot fail after this filter.
        val questionList = chapter.contentList
            ?.filter {
                it.contentType == 2 && it.webApp != null
            }?.sortedWith(ChapterContentTimeComparator())
        this.questionList = (questionList ?: listOf())
        this.webappList = this.questionList.map {
            it.webApp!!
        }.toMutableList()
        courseVideoFragment.setQuestionList(this.webappList)
    }

    /**
     * Runs the tasks one after another in one coroutine. Before each task it checks that the list
     * has not been replaced, so only the latest call keeps going.
     */
    private fun loadTasks(tasks: List<Task2>, playImmediately: Boolean) {
        currentTasks = tasks
        launch(coroutineContext) {
            for (task in tasks) {
                // 任务列表已被替换时不再继续执行旧的任务
                if (currentTasks !== tasks) return@launch
                task.run(playImmediately)
            }
        }
    }

    private fun loadTasksQuietly(tasks: List<Task2>) {
        loadTasks(tasks, false)
    }

    /**
     * Restarts the current list without its first forwordTasks entries. For example, a 5-task list
     * with forwordTasks 2 runs its last 3 as a new list.
     */
    private fun replaceCurrentTask(forwordTasks: Int = 0) {
        withState(viewModel) {
            loadTasksQuietly(currentTasks.drop(forwordTasks))
        }
    }

    private fun seekToInternal(progress: Int) {
        seekViewContainer.visibility = View.VISIBLE
        thumbnailIv.visibility = View.VISIBLE
        // progress is in milliseconds: 125000 gives 125 s, shown as "02:05".
        val seconds = progress / 1000
        progressTV.text = "%02d:%02d".format(seconds / 60, seconds % 60)
        val currentIndex = courseVideoFragment.currentQuestionIndex()
        // 当前在做练习那么就展示哪个题目
        if (currentIndex >= 0) {
            questionTv.visibility = View.VISIBLE
            questionTv.text = "练习" + (currentIndex + 1)
            thumbnailIv.imageResource = R.drawable.ytkc_chapter_video_seek_question_bg
            return
        }
        questionTv.visibility = View.GONE
        if (video.videoThumbnails.isNullOrEmpty()) {
            thumbnailIv.visibility = View.GONE
            return
        }
        val position = progress.toLong()
        // Picks the thumbnail nearest to the position. With offsets 0, 10000 and 20000, a progress
        // of 14000 falls in the pair (10000, 20000); 4000 <= 6000, so the 10000 thumbnail is used,
        // and a tie also picks the earlier one.
        val thumbnail = video.videoThumbnails?.let { thumbnails ->
            when {
                position <= thumbnails.first().offset -> thumbnails.first()
                position >= thumbnails.last().offset -> thumbnails.last()
                else -> {
                    // Because the list is sorted and the position lies strictly between the first
                    // and last offsets, a matching pair exists.
                    thumbnails.zipWithNext().first {
                        it.first.offset <= position && it.second.offset >= position
                    }.let {
                        when (position - it.first.offset <= it.second.offset - position) {
                            true -> it.first
                            false -> it.second
                        }
                    }
                }
            }
        } ?: return
        val file: File? = ResourceCaches.getInstance().getCacheFile(thumbnail.imageUrl)
        val options = RequestOptions().transform(RoundedCorners(8.dp))
        // 尝试在缓存中获取切图
        if (file != null && file.exists()) {
            Glide.with(requireContext())
                .load(file)
                .apply(options)
                .into(thumbnailIv)
        } else {
            Glide.with(requireContext())
                .load(thumbnail.imageUrl)
                .apply(options)
                .into(thumbnailIv)
        }
    }

    private fun asyncSeekToStart(progress: Int) {
        seekViewContainer.visibility = View.GONE
        val currentQuestionIndex = courseVideoFragment.currentQuestionIndex()
        // 当前是在做练习
        if (currentQuestionIndex >= 0) {
            // Restarts from the QuestionTask with the player's question index, counting only
            // question tasks, and plays immediately.
            val firstQuestion = totalTasks.filterIsInstance<QuestionTask>()[currentQuestionIndex]
            val index = totalTasks.indexOf(firstQuestion)
            val tasks = totalTasks.subList(index, totalTasks.size)
            courseVideoFragment.resumePlay()
            loadTasks(tasks, true)
            return
        }
        // 不是在做练习，那就展示视频的某个片段并且后边还有逻辑要走播放逻辑
        val index = totalTasks.indexOfFirst {
            it is SubVideoTask &&
                (it.startMillis <= progress && it.endMillis >= progress ||
                    progress >= it.startMillis && it.endMillis == -1L)
        }
        val tasks = totalTasks.subList(index, totalTasks.size)

        (totalTasks[index] as SubVideoTask).autoSeek = false
        loadTasksQuietly(tasks)
    }

    private fun onVideoReady() {
        withState(viewModel) {
            // Reruns the whole current list from its first task once the player is ready.
            replaceCurrentTask()
        }
    }

    private fun refreshChapter() {
        val chapter = withState(viewModel) { state ->
            findChapter(state)
        }
            ?: return
        // Without a video there is nothing to cut (loadVideoAndQuestions stopped early).
        if (chapter.contentList == null || !this::webappList.isInitialized) return
        // Builds 2n+1 tasks for n questions. Offsets 10000 and 30000 give Sub(0,10000), Q0,
        // Sub(10000,30000), Q1, Sub(30000,-1). With no questions, one Sub(0,-1) covers the whole
        // video.
        totalTasks = sequence<Task2> {
            // The video is cut at each question's timeOffset: a sub video up to the question, the
            // question, and after the last one a sub video to the end (-1).
            var startMillis = 0L
            for ((questionIndex, question) in webappList.withIndex()) {
                val videoTask = SubVideoTask(startMillis, question.timeOffset, video.videoUrl)
                configureSubVideo(videoTask)
                yield(videoTask)
                val task = QuestionTask(question)
                configureQuestion(task, questionIndex, false, false)
                yield(task)
                startMillis = question.timeOffset
            }
            val lastTask = SubVideoTask(startMillis, -1L, video.videoUrl)
            configureSubVideo(lastTask)
            yield(lastTask)
        }.toList()
        loadTasksQuietly(totalTasks)
    }

    /**
     * Every sub video shares the single player fragment, and onShow raises the mask action.
     */
    private fun configureSubVideo(task: SubVideoTask) {
        task.fragment = courseVideoFragment
        task.onShow = {
            videoFront = true
            ShowMaskAction(this).invoke()
        }
        task.onStarted = {
            videoFront = false
        }
    }

    /**
     * The needsRefresh value is captured by onStart below. When it is true, videoFront is not
     * cleared when the question starts.
     */
    private fun configureQuestion(
            task: QuestionTask,
            index: Int,
            needsRefresh: Boolean,
            forceReload: Boolean
    ) {
        task.fragment = questionFragment
        task.needsRefresh = needsRefresh
        task.forceReload = forceReload
        // Sets videoFront when shown, and onDisplay pauses the video behind the question.
        task.onShow = {
            videoFront = true
            HideMaskAction(this).invoke()
        }
        task.onDisplay = {
            courseVideoFragment.pauseVideo()
        }
        task.onStart = {
            if (!needsRefresh) {
                videoFront = false
            }
            // The last question's start marks the chapter finished, as in CourseFragment.
            ChapterFinishAction(this, index == webappList.lastIndex).invoke()
        }
        // Continues after this question. If the task is no longer in currentTasks, indexOf gives
        // -1, drop(0) applies, and the whole current list reruns.
        task.onComplete = {
            // Goes on with the tasks after this question.
            replaceCurrentTask(forwordTasks = currentTasks.indexOf(task) + 1)
        }
    }

    /**
     * Sizes the transition view with the same 5313:1125 ratio from the video height and slides it
     * from the right edge to its own negative width, so it crosses the video fully.
     */
    private fun animateTransition() {
        /**
         * 计算它应该有的真实宽度
         */
        val transitionWidth = (videoContainer.height / 1125f * 5313f).toInt()
        val params = transitionContainer.layoutParams
        /**
         * 获取真实View的高度
         */
        params.height = videoContainer.height
        params.width = transitionWidth
        transitionContainer.layoutParams = params
        val animator = ObjectAnimator.ofFloat(
            transitionContainer,
            View.TRANSLATION_X,
            videoContainer.width.toFloat(),
            // 移动距离为它应有的真实宽度
            -transitionWidth.toFloat()
        )
        // With FRAME_COUNT 41, this lasts 41 × 40 = 1640 ms. The coroutine below waits the same
        // time before marking the transition as shown.
        animator.duration = toDuration(FRAME_COUNT)
        animator.interpolator = LinearInterpolator()
        animator.addAnimatorListener(onStart = {
            transitionContainer.visibility = View.VISIBLE
        }, onEnd = {
            transitionContainer.visibility = View.GONE
        })
        animator.start()
        launch(Dispatchers.Main) { animateScrews(this@CourseFragment2) }
        launch(Dispatchers.Main) {
            delay(toDuration(FRAME_COUNT))
            onTransitionFinished()
        }
    }

    private fun onTransitionFinished() {
        withState(viewModel) {
            viewModel.markTransitionShown()
        }
    }

    class VideoThumbnailOffsetComparator : Comparator<VideoThumbnail> {
        override fun compare(o1: VideoThumbnail, o2: VideoThumbnail): Int {
            // Ascending offset, so the smallest offset comes first.
            return o1.offset.compareTo(o2.offset)
        }
    }

    class ChapterContentTimeComparator : Comparator<ChapterContent> {
        override fun compare(o1: ChapterContent, o2: ChapterContent): Int {
            // Sorts ascending by the question's time offset; only entries with a webApp are sorted.
            return o1.webApp!!.timeOffset.compareTo(o2.webApp!!.timeOffset)
        }
    }

    class BlankFragment : BasePageFragment() {
        override fun pageName(): String = ""
    }

    companion object {
        /**
         * The number of frames in the transition, converted to milliseconds by toDuration.
         */
        const val FRAME_COUNT: Int = 41

        // 24 帧 42ms, < 25 帧 40 ms,
        private const val MILLIS_PER_FRAME: Long = 40L

        fun toDuration(frameCount: Int): Long = scaleMillis(frameCount)

        /**
         * Converts frames to milliseconds at 40 ms each, so 41 frames give 1640 ms.
         */
        private fun scaleMillis(timeInFrames: Int): Long = timeInFrames * MILLIS_PER_FRAME
    }
}
