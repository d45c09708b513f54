/*
 * Room entity for table task_mission, keyed by mission id and holding the owner's user id. The
 * Mission object is stored as JSON through MissionJsonConverter.
 */
package unnamed

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters

import com.vallenix.android.zebramath.mission.data.Mission

@Entity(tableName = "task_mission")
@TypeConverters(MissionJsonConverter::class)
class MissionRecord(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "user_id")
    val userId: Int,
    @ColumnInfo(name = "mission")
    val mission: Mission?
) {
    /**
     * The no-argument form has zero ids and no mission.
     */
    private constructor() : this(0, 0, null)
}
