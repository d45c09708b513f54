/*
 * Runs one chapter lesson as a sequence of guide-video segments interleaved with exercise pages,
 * hosted in a video child fragment and a question child fragment. After the activity is created it
 * adds those children (plus an optional cover) and then runs prepareChapterContent and
 * startCourse, which turns the chapter's content into a flat task list run in order by
 * executeTasks. Seek callbacks from the video fragment show a preview while dragging and, on
 * release, restart execution from the task that covers the new position. View-model subscriptions
 * finish the activity once goStop is set, and the waiting flag decides whether back asks for
 * confirmation.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.core.animation.addListener
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.data.ChapterContent
import com.vallenix.android.zebramath.mission.data.WebApp
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.CourseViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.progress.YtkProgressDialog
import kotlinx.android.synthetic.main.mission_layout_course_2.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.imageResource
import unnamed.QuestionTask
import unnamed.SubVideoTask
import unnamed.Task
import unnamed.VideoCache
import unnamed.dp
import unnamed.postOnMainThread
import unnamed.selectChapter
import unnamed.showConfirmDialog
import unnamed.transact
import unnamed.withArgs

class CourseFragment2 : BaseFragment(), YtkActivity.OnBackPressedListener {

    private val viewModel: CourseViewModel by fragmentViewModel()

    private var chapterCoverFragment: ChapterCoverFragment? = null
    private lateinit var courseVideoFragment: CourseVideoFragment
    private lateinit var questionFragment: QuestionFragment
    /**
     * The list currently being run; executeTasks compares it by identity so an older run stops
     * once a newer list is assigned.
     */
    private var tasks: List<Task> = emptyList()
    /**
     * Full task list built by startCourse; seek handling runs subLists of it, so it must be built
     * before any seek callback arrives.
     */
    private lateinit var totalTasks: List<Task>
    private var coverDismissed = false

    private lateinit var video: ChapterContent
    private lateinit var questionList: List<ChapterContent>
    private lateinit var webappList: List<WebApp>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires when chapterApi or goStop changes; toChapterEnd re-reads goStop from state before
        // finishing the activity.
        viewModel.selectSubscribe(CourseState::chapterApi, CourseState::goStop) { _, goStop ->
            if (goStop) toChapterEnd()
        }
        // Any chapterId change goes through onVideoPlayComplete, which leaves the chapter only if
        // the selected chapter is already finished.
        viewModel.selectSubscribe(CourseState::chapterId) { onVideoPlayComplete() }
        // The flag follows the report upload, so back asks before leaving while it runs.
        viewModel.selectSubscribe(CourseState::waiting) { coverDismissed = it }
    }


    /** ---- view ---- **/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //根据视图尺寸改变计算出太空梭大小的切图
        content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // delete listener
                content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = content.measuredHeight
                // Width is height scaled by 5313/1125, keeping that ratio: a height of 900 gives
                // 900 / 1125 × 5313 = 4250.4, so 4250.
                val options = RequestOptions().override((height / 1125.0f * 5313).toInt(), height)
                Glide.with(this@CourseFragment2).load(R.drawable.mission_plane).apply(options).into(planeImage)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Children are added only on first creation; after recreation the fragment manager
        // restores them and onChildFragmentAttached refills the lateinit fields, while
        // chapterCoverFragment stays null.
        if (savedInstanceState == null) {

            val args = withState(viewModel) {
                // courseArgs must already hold a value here; the !! throws otherwise.
                it.courseArgs.invoke()!!
            }

            this.courseVideoFragment = CourseVideoFragment().apply {
                seekEndListener = this@CourseFragment2::showSeekPreview
                seekStartListener = this@CourseFragment2::onSeekComplete
                onCompleteCallback = this@CourseFragment2::onVideoPlayComplete
            }
            this.questionFragment = QuestionFragment()

            childFragmentManager.transact {
                add(R.id.question_container, questionFragment)
                add(R.id.video_container, courseVideoFragment)

                if (args.shouldShowCover()) {
                    val coverFragment = ChapterCoverFragment().withArgs(args)
                    // The cover goes into the activity's content root, so it lies over the whole
                    // screen although this fragment's child manager owns it.
                    add(android.R.id.content, coverFragment)
                    this@CourseFragment2.chapterCoverFragment = coverFragment
                }
            }

        }

        // Runs on both first creation and recreation, so content and tasks are rebuilt either way;
        // prepareChapterContent fills video, which showSeekPreview reads later.
        postOnMainThread {
            prepareChapterContent()
            startCourse()
        }

    }

    override fun onChildFragmentAttached(fragment: Fragment) {
        super.onChildFragmentAttached(fragment)
        // 重建后重新拿到子 Fragment
        if (fragment is CourseVideoFragment) {
            courseVideoFragment = fragment
            return
        }
        if (fragment is QuestionFragment) {
            questionFragment = fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mission_layout_course_2
    }

    /** ---- view(end) ---- **/


    /** ---- handle event ---- **/


    /**
     * 返回逻辑优先级
     * 1. 指导页
     * 2. 完全退出确认
     * 3. 课程中退出**/
    override fun onBackPressed(): Boolean {
        // Every branch of this method returns true, so back is always consumed here; while the
        // cover is visible nothing else happens.
        if (chapterCoverFragment?.isVisible == true) {
            return true
        }

        if (coverDismissed) {
            launch(mainDispatcher()) {
                val context = activity
                // When the dialog result is true the coroutine returns without finishing;
                // otherwise the activity is finished.
                if (context != null && context.showConfirmDialog(
                        "报告上传中，继续退出可能影响课程进度",
                        negativeText = "取消",
                        positiveText = "退出"
                )) {
                    return@launch
                }
                activity?.finish()
            }
            return true
        }

        withState(viewModel) { state ->
            if (state.chapterApi is Loading) return@withState // 分块数据请求中，不做任何处理
        }

        return true
    }

    /** 取出当前章节的引导视频和练习 **/
    private fun prepareChapterContent() {
        val chapter = withState(viewModel) {
            selectChapter(it)
        } ?: return
        val contentList = chapter.contentList ?: return

        //引导视频
        val video = contentList.firstOrNull {
            it.contentType == 1
        } ?: return
        // Thumbnails are sorted by offset because showSeekPreview relies on ascending order for
        // its first, last and adjacent-pair lookups.
        this.video = video.copy(videoThumbnails = video.videoThumbnails?.sortedBy { it.offset })

        //练习
        questionList = contentList.filter {
            it.contentType == 2 && it.webApp != null
        }.sortedBy { it.startTime }
        // Exercises are ordered by startTime, and webappList keeps that order when it is handed to
        // the video fragment.
        webappList = questionList.map { it.webApp!! }.toMutableList()
        courseVideoFragment.updateQuestionList(webappList)

        //song
        val songPosition = this.video.songTimeOffset.toInt()
        courseVideoFragment.setSongPosition(songPosition)
    }

    private fun startCourse() {
        val chapter = withState(viewModel) { selectChapter(it) }
        val contentList = chapter?.contentList ?: return
        // 按练习把视频切成若干段，最后一段播放到结尾
        totalTasks = sequence {
            var startTime = 0L
            // Exercises are taken in contentList order here, not re-sorted; index is the
            // exercise's position in this filtered list and is later passed to
            // reportChapterFinished.
            contentList.filter { it.contentType == 2 && it.webApp != null }
                    .forEachIndexed { index, question ->
                        yield(SubVideoTask(startTime, question.startTime).apply { init() })
                        yield(QuestionTask(question.webApp!!).apply {
                            // Skipping an exercise is allowed only when the chapter is already
                            // finished.
                            init(index, replyable = true, jumpable = chapter.isFinished)
                        })
                        startTime = question.startTime
                    }
            yield(SubVideoTask(startTime, -1L).apply { init() })
        }.toList()
        executeTasks(totalTasks)
    }

    private fun executeTasks(actionStack: List<Task>, restart: Boolean = false) {
        // Assigned before launching so a loop already running sees the new list at its next
        // identity check; subList always yields a new object, so each call counts as a new run.
        this.tasks = actionStack
        launch(mainDispatcher()) {
            // On restart the question fragment is interrupted first; otherwise a task already
            // executing is left to end on its own before the old loop notices.
            if (restart) questionFragment.forceInterrupt()
            for (task in actionStack) {
                // 已有新的任务列表在执行
                if (actionStack !== this@CourseFragment2.tasks) {
                    return@launch
                }
                task.execute()
            }
        }
    }

    private fun showSeekPreview(position: Int) {
        // 拖动进度条时，在进度条上方显示对应时间戳
        seekViewContainer.visibility = View.VISIBLE
        thumbnailIv.visibility = View.VISIBLE
        //时间戳
        val seconds = position / 1000
        // Position is in milliseconds: 125000 gives 125 s and shows "02:05".
        progressTV.text = String.format("%02d:%02d", seconds / 60, seconds % 60)

        //当前位置对应的练习
        val questionIndex: Int = courseVideoFragment.onPlayButtonClick()
        if (questionIndex >= 0) {
            //默认当做答题界面
            questionTv.visibility = View.VISIBLE
            questionTv.text = "练习" + (questionIndex + 1)
            thumbnailIv.imageResource = R.drawable.mission_course_video_jump_answers_thumbnail
        } else {
            //在视频播放界面
            questionTv.visibility = View.GONE
            if (video.videoThumbnails.isNullOrEmpty()) {
                thumbnailIv.visibility = View.GONE
                return
            }
            video.videoThumbnails?.let { thumbnails ->
                val offset = position.toLong()

                // Outside the range the first or last thumbnail is used; inside, the nearer of the
                // bracketing pair wins and ties go to the earlier one. With offsets 0, 10000 and
                // 20000, position 14000 picks 10000, since 4000 ≤ 6000.
                val thumbnail = when {
                    offset <= thumbnails.first().offset -> thumbnails.first()
                    offset >= thumbnails.last().offset -> thumbnails.last()
                    else -> thumbnails.zipWithNext().first { t ->
                        t.first.offset <= offset && t.second.offset >= offset
                    }.let {
                        if (offset - it.first.offset <= it.second.offset - offset) it.first else it.second
                    }
                }
                val cache = VideoCache.getInstance().getFile(thumbnail.imageUrl)
                val options = RequestOptions().transform(RoundedCorners(8.dp))
                // A cached thumbnail file is preferred; the URL is loaded only when no cached file
                // exists.
                if (null != cache && cache.exists()) {
                    Glide.with(requireContext()).load(cache).apply(options).into(thumbnailIv)
                } else {
                    Glide.with(requireContext()).load(thumbnail.imageUrl).apply(options).into(thumbnailIv)
                }
            }
        }
    }

    private fun onSeekComplete(position: Int) {
        seekViewContainer.visibility = View.GONE
        val questionIndex = courseVideoFragment.onPlayButtonClick()
        if (questionIndex >= 0) {
            val questionList = totalTasks.filterIsInstance<QuestionTask>()
            // The n-th QuestionTask in totalTasks matches exercise index n, and execution restarts
            // from it with the question fragment interrupted.
            val questionTask = questionList[questionIndex]
            val index = totalTasks.indexOf(questionTask)
            val actualList = totalTasks.subList(index, totalTasks.size)
            courseVideoFragment.scheduleHideControls()
            executeTasks(actualList, true)
        } else {
            // Both bounds are inclusive, so a position on a boundary (30000 in the example above)
            // matches the earlier segment; an end of -1 matches any position after its start.
            val index: Int = totalTasks.indexOfFirst { task ->
                task is SubVideoTask &&
                        ((task.startTime <= position && task.endTime >= position) || (task.startTime <= position && task.endTime == -1L))
            }
            val actualList = totalTasks.subList(index, totalTasks.size)
            totalTasks[index].let { block ->
                block as SubVideoTask
                // The matched segment is marked inactive before the run resumes from it.
                block.active = false
            }
            executeTasks(actualList)
        }
    }

    private fun onVideoPlayComplete() {
        withState(viewModel) {
            val chapter = selectChapter(it)
            if (chapter?.isFinished == true) {
                toChapterEnd()
            }
        }
    }

    /**
     * Binds a video segment to the video fragment; starting it plays the transition animation, and
     * finishing it schedules hiding of the controls.
     */
    private fun SubVideoTask.init() {
        this.videoFragment = courseVideoFragment

        this.onStart = {
            animateTransition()
        }

        this.onFinish = {
            courseVideoFragment.scheduleHideControls()
        }
    }

    /**
     * Controls are hidden after any answer or a correct one, and after a wrong one only when
     * replying is not allowed; startCourse always passes replyable = true, so here a wrong answer
     * does not hide them.
     */
    private fun QuestionTask.init(index: Int, replyable: Boolean, jumpable: Boolean) {
        this.setQuestionFragment(questionFragment)
        this.setReplyable(replyable)
        this.setSkippable(jumpable)
        this.setOnAnswered {
            courseVideoFragment.scheduleHideControls()
        }
        this.setOnCorrect {
            courseVideoFragment.scheduleHideControls()
        }
        this.setOnWrong {
            if (!replyable) {
                courseVideoFragment.scheduleHideControls()
            }
        }
        // Finishing the exercise reports the chapter with this exercise's index.
        this.onFinish = {
            reportChapterFinished(index)
        }
    }

    private fun animateTransition() {
        // Uses the same 5313/1125 ratio as the plane image, sized to the video container's height.
        val width = (videoContainer.height / 1125.0f * 5313).toInt()
        val layoutParams = transitionContainer.layoutParams
        layoutParams.height = videoContainer.height
        layoutParams.width = width
        transitionContainer.layoutParams = layoutParams

        // Slides the strip from just beyond the right edge (translationX = container width) to
        // fully off the left (-width).
        ObjectAnimator.ofFloat(
                transitionContainer,
                View.TRANSLATION_X,
                videoContainer.width.toFloat(),
                -width.toFloat()
        ).run {
            // 41 units of 40 ms give 1640 ms.
            this.duration = 41.toMillis()
            this.interpolator = LinearInterpolator()
            addListener(onStart = {
                transitionContainer.visibility = View.VISIBLE
            }, onEnd = {
                transitionContainer.layoutParams = transitionContainer.layoutParams.apply {
                    this.height = 0
                    this.width = 0
                }
            })
            start()
        }

        // After the same 1640 ms the translation is reset to 0 so the next run starts from a clean
        // offset.
        launch(Dispatchers.Main) {
            delay(41.toMillis())
            transitionContainer.translationX = 0f
        }
    }

    private fun reportChapterFinished(index: Int) {
        withState(viewModel) { state ->
            val chapter = selectChapter(state) ?: return@withState
            viewModel.reportChapterFinished(chapter, index)
        }
    }

    private fun toChapterEnd() {
        withState(viewModel) { state ->
            if (state.goStop) {
                activity?.finish()
            }
        }

    }

    /** ---- handle event(end) ---- **/

    class LoadingDialog : YtkProgressDialog() {
        /**
         * A progress dialog that shows an empty message.
         */
        override fun getMessage(): String = ""
    }

    companion object {
        // 以 40ms 为单位换算成毫秒
        private fun Int.toMillis(): Long = this * 40L
    }
}
