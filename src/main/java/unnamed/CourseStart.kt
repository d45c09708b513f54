/*
 * Lazily yields playback tasks for a chapter, so the prepare calls run only as the sequence is
 * consumed. It starts with an optional cover, then a video segment and a task for each question
 * with a webApp, then a closing segment ending at -1.
 */
package unnamed

import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.mission.data.Chapter

fun CourseFragment2.startCourse(
    chapter: Chapter
) = sequence<Any> {
    val args = withState(viewModel) { it.courseArgs }
    if (args.showCover) {
        argsFragment?.let { yield(CoverTask(it)) }
    }

    // Holds the previous question's offset, so offsets 30 and 90 give the segments 0–30, 30–90 and
    // 90 to -1. Questions without a webApp leave it unchanged.
    var startTime = 0L
    questionList.forEachIndexed { index, content ->
        val question = content.webApp ?: return@forEachIndexed

        val subVideo = SubVideoTask(
            startTime, question.timeOffset, video.videoUrl
        )
        prepareSubVideo(subVideo)
        yield(subVideo)
        startTime = question.timeOffset

        val task = QuestionTask(question)
        prepareQuestion(
            task,
            index,
            index == questionList.lastIndex,
            index == chapter.contentList.lastIndex
        )
        yield(task)
    }

    val subVideo = SubVideoTask(startTime, -1, video.videoUrl)
    prepareSubVideo(subVideo)
    yield(subVideo)
}
