/*
 * Lazily yields, as a sequence, the ordered tasks that play a chapter: an optional cover, then
 * video segments that alternate with questions, then a closing segment. Each task goes through the
 * fragment's init method before it is yielded, so consumers receive it already set up.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.Chapter
import unnamed.ChapterCoverEvent
import com.airbnb.mvrx.withState
import unnamed.QuestionTask
import unnamed.SubVideoTask

// com.vallenix.android.zebramath.mission.fragment.StartCourseFlow
class StartCourseFlow(private val fragment: CourseFragment2, private val chapter: Chapter) :
    suspend SequenceScope<ChapterProgressionTask>.() -> Unit {
    override suspend fun SequenceScope<ChapterProgressionTask>.invoke() {
        val args = withState(fragment.viewModel) { it.courseArgs }
        // The cover event is yielded only when the args need a cover and the cover fragment
        // exists.
        if (args.needsCover()) {
            val chapterCoverFragment = fragment.chapterCoverFragment
            if (chapterCoverFragment != null) {
                yield(ChapterCoverEvent(chapterCoverFragment))
            }
        }
        var startTimeMillis = 0L
        // For example, questions at offsets 30000 and 90000 give a segment from 0 to 30000, a
        // question, a segment from 30000 to 90000, a question, and a closing segment from 90000.
        // Entries without webApp add nothing and leave startTimeMillis unchanged.
        fragment.questionList.forEachIndexed { index, contentWrapper ->
            val question = contentWrapper.webApp
            if (question != null) {
                SubVideoTask(
                    startTimeMillis,
                    question.timeOffset,
                    fragment.video.videoUrl
                ).let {
                    fragment.initSubVideoTask(it)
                    yield(
                        it
                    )
                }
                QuestionTask(question).let {
                    // The last two flags compare the same index against two lists: questionList
                    // and chapter.contentList.
                    fragment.initQuestionTask(
                        it,
                        index,
                        index == fragment.questionList.lastIndex,
                        index == chapter.contentList.lastIndex
                    )
                    yield(it)
                }
                startTimeMillis = question.timeOffset
            }
        }
        SubVideoTask(startTimeMillis, -1L, fragment.video.videoUrl).let {
            fragment.initSubVideoTask(it)
            yield(it)
        }
    }
}
