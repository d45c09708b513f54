/*
 * Narrows ApiCallback2 to Lesson and relays each load to the overridable onLessonLoaded after base
 * handling.
 */
package unnamed

import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson

open class LessonCallback : ApiCallback2<Lesson>() {

    override fun onLoaded(lesson: Lesson?) {
        super.onLoaded(lesson)
        onLessonLoaded(lesson)
    }

    /** The lesson as answered (null without one). */
    open fun onLessonLoaded(lesson: Lesson?) {
    }

    /**
     * Final, so subclasses cannot alter update handling.
     */
    final override fun onUpdated(t: Lesson) {
        super.onUpdated(t)
    }
}
