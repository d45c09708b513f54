package unnamed

import android.content.Context
import android.content.Intent
import com.vallenix.android.zebramath.lesson2.lesson.activity.LessonIntroActivity

/**
 * Opens a lesson's intro page by lesson id; without an enrollment id the page picks the enrollment
 * on sale.
 */
object LessonRouter {
    fun openLessonPage(context: Context, lessonId: Int) = openLessonPageFrom(context, lessonId, null)

    fun openLessonPageFrom(context: Context, lessonId: Int, keyfrom: String?) {
        val intent = Intent(context, LessonIntroActivity::class.java)
        intent.putExtra(DataKeys.KEY_LESSON_ID, lessonId)
        intent.putExtra("keyfrom", keyfrom)
        context.startActivity(intent)
    }
}
