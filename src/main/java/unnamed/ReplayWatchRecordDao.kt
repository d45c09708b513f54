/*
 * Storage for replay watch records, read per user and pruned per user and episode.
 */
package unnamed

import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord

interface ReplayWatchRecordDao {

    fun insert(replayWatchRecord: ReplayWatchRecord)

    fun getRecords(userId: Int): MutableList<ReplayWatchRecord>

    fun deleteRecords(endTime: Long, userId: Int, episodeId: Int)

}
