/*
 * Room entity for table home_daily, holding an Int date for each id; id is the primary key.
 */
package unnamed

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "home_daily")
class DailyRecord(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "date")
    val date: Int
) {
    /**
     * The no-argument form fills both fields with 0.
     */
    private constructor() : this(0, 0)
}
