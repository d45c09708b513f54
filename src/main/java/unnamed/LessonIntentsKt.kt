package unnamed

import android.content.Context

/** LessonIntents.startLessonIntro for Kotlin callers (named arguments). */
fun startLessonIntro(context: Context, lessonId: Int, enrollmentId: Int, keyfrom: String?) =
        LessonIntents.startLessonIntro(context, lessonId, enrollmentId, keyfrom)

/** LessonIntents.startLessonPaySuccess for Kotlin callers. */
fun startLessonPaySuccess(context: Context, lessonId: Int, enrollmentId: Int, url: String?, lessonTitle: String?,
                          purchased: Boolean, keyfrom: String?) =
        LessonIntents.startLessonPaySuccess(context, lessonId, enrollmentId, url, lessonTitle, purchased, keyfrom)
