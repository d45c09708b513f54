package unnamed

import com.vallenix.android.zebramath.mission.data.Episode
import com.vallenix.android.zebramath.storage.AppDatabase

/**
 * Returns the episode stored for the current user, or null when none matches.
 */
fun AppDatabase.findEpisode(id: Int): Episode? = episodeDao().findEpisode(id, UserManager.instance.userId)?.episode

/** The episode saved for the current user, read by the episode screen before it asks the server. */
fun AppDatabase.getCachedEpisode(id: Int): Episode? = findEpisode(id)
