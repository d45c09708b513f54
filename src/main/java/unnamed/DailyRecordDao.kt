/*
 * Room queries over home_daily for one id: rows sorted newest date first, and their removal.
 * Writes come from UpsertHandler.
 */
package unnamed

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query

@Dao
abstract class DailyRecordDao : UpsertHandler<DailyRecord>() {
    @Query("select * from home_daily where id=:id order by date desc")
    abstract fun findRecords(id: Int): List<DailyRecord>

    @Query("delete from home_daily where id=:id")
    abstract fun deleteRecords(id: Int)
}
