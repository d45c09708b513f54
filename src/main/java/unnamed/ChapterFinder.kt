/*
 * Resolves a ChapterState to its Chapter in three steps: the mission id is looked up in
 * MissionCache, that mission's episode is read from the AppDatabase obtained through Koin, and
 * chapterIndex picks from the episode's chapter list. A failed step gives null, and both
 * ChapterFinder methods return the extension's result.
 */
package unnamed

import android.content.ComponentCallbacks
import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.data.Episode
import com.vallenix.android.zebramath.mission.viewmodel.ChapterState
import com.vallenix.android.zebramath.storage.AppDatabase
import org.koin.android.ext.android.get

private fun ComponentCallbacks.findEpisode(chapterState: ChapterState): Episode? {
    val mission = MissionCache.getMission(chapterState.missionId) ?: return null
    return get<AppDatabase>().findEpisode(mission.episodeId)
}

fun ComponentCallbacks.findChapter(chapterState: ChapterState): Chapter? {
    // getOrNull turns an out-of-range index, such as 5 on a three-chapter list, into null.
    return findEpisode(chapterState)?.chapterList?.getOrNull(chapterState.chapterIndex)
}

/** The course screens' lookup of the chapter a ChapterState points at (see findChapter). */
object ChapterFinder {
    fun findChapter(callbacks: ComponentCallbacks, chapterState: ChapterState): Chapter? = callbacks.findChapter(chapterState)

    fun find(callbacks: ComponentCallbacks, chapterState: ChapterState): Chapter? = callbacks.findChapter(chapterState)
}
