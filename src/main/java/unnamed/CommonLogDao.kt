package unnamed

import com.bramenia.android.common.log.model.LogItem

/**
 * DAO of common_log_table: pending log items, oldest first.
 */
abstract class CommonLogDao {
    /** Stores the item under a new id and returns that id. */
    abstract fun insert(item: LogItem): Long

    abstract fun getLogs(limit: Int): List<LogItem>
}
