/*
 * Abstract lesson store: set, read and clear lessons, plus the upsert handling it inherits.
 */
package unnamed

import com.vallenix.android.zebramath.lesson.data.Lesson

abstract class LessonDataSource : UpsertHandler<Lesson>() {

    abstract fun setLessons(vararg lessons: Lesson)

    abstract val lessons: List<Lesson>

    abstract fun clear()

}
