/*
 * Looks up one stored episode by episode id and user id; no match gives null.
 */
package unnamed

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query

@Dao
abstract class EpisodeRecordDao : UpsertHandler<EpisodeRecord>() {
    @Query("select * from task_episode where user_id=:userId and id=:episodeId")
    abstract fun findEpisode(episodeId: Int, userId: Int): EpisodeRecord?
}
