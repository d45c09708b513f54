/*
 * Reads, bulk-saves and clears the task_mission rows that belong to one user.
 */
package unnamed

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
abstract class MissionRecordDao : UpsertHandler<MissionRecord>() {
    @Query("select * from task_mission where user_id=:userId")
    abstract fun findMissions(userId: Int): List<MissionRecord>

    /**
     * A record whose id is already stored replaces the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveMissions(vararg missions: MissionRecord)

    @Query("delete from task_mission where user_id=:userId")
    abstract fun deleteMissions(userId: Int)
}
