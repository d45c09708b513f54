/*
 * Room entity for table task_episode, keyed by episode id and holding the owner's user id. The
 * Episode object is stored as JSON through EpisodeJsonConverter.
 */
package unnamed

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters

import com.vallenix.android.zebramath.mission.data.Episode

@Entity(tableName = "task_episode")
@TypeConverters(EpisodeJsonConverter::class)
class EpisodeRecord(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "user_id")
    val userId: Int,
    @ColumnInfo(name = "episode")
    val episode: Episode?
) {
    /**
     * The no-argument form has zero ids and no episode.
     */
    private constructor() : this(0, 0, null)
}
