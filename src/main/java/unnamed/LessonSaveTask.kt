/*
 * Replaces the stored lessons with the given list when run, clearing the table before inserting.
 */
package unnamed

import com.vallenix.android.zebramath.lesson.data.Lesson
import com.vallenix.android.zebramath.storage.AppDatabase

class LessonSaveTask(private val database: AppDatabase,
                     private val lessons: List<Lesson>
) : Runnable {

    override fun run() {
        val lessonDao = database.lessonDao()
        lessonDao.clear()
        lessonDao.setLessons(* lessons.toTypedArray())
    }
}
