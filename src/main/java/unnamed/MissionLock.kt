package unnamed

import android.content.Context

/** A locked mission is unlocked by buying its lesson: this opens that lesson's page. */
object MissionLock {
    fun unlockMission(context: Context?, lessonId: Int, keyfrom: String) {
        context ?: return
        LessonIntents.startLessonIntro(context, lessonId, 0, keyfrom)
    }
}
