package unnamed

import android.content.Context
import android.content.Intent

/**
 * Opens a lesson's intro page by lesson id; without an enrollment id the page picks the enrollment
 * on sale.
 */
object LessonRouter {
    fun openLessonPage(context: Context, lessonId: Int) = openLessonPageFrom(context, lessonId, null)

    fun openLessonPageFrom(context: Context, lessonId: Int, keyfrom: String?) {
        // by name: the lesson intro page (lesson2's LessonIntroActivity) is started as the manifest declares it
        val intent = Intent().setClassName(context, "com.vallenix.android.zebramath.lesson2.lesson.activity.LessonIntroActivity")
        intent.putExtra(DataKeys.KEY_LESSON_ID, lessonId)
        intent.putExtra("keyfrom", keyfrom)
        context.startActivity(intent)
    }
}
