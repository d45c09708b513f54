package unnamed

import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson

open class LessonCallback : ApiCallback<Lesson>() {

    override fun onLoaded(lesson: Lesson?) {
        super.onLoaded(lesson)
    }

    /**
     * Final, so subclasses can customise only onLoaded.
     */
    final override fun onUpdated(t: Lesson) {
        super.onUpdated(t)
    }
}
