package unnamed

import android.content.Context

/** A locked mission is unlocked by buying its lesson: this opens that lesson's page, on the enrollment on sale. */
object MissionLock {
    fun unlockMission(context: Context?, lessonId: Int, keyfrom: String) {
        context ?: return
        LessonRouter.openLessonPageFrom(context, lessonId, keyfrom)
    }
}
