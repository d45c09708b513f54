/*
 * Builds a watch record for one episode and user from start values the caller sets on the public
 * fields. Valid records go to the writer; invalid ones are only logged.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord

class ReplayWatchTracker private constructor(private val episodeId: Int,
                         private val userId: Int) {

    constructor(episodeId: Int): this(episodeId, LiveAndroid.getSupports().platformId)

    @JvmField var startTime : Long = 0

    @JvmField var startNpt : Long = 0

    fun saveRecord(endNpt : Long){
        val endTime = LiveAndroid.getSupports().timeOffset
        // Integer division truncates: start 500 and end 90999 give 90.
        val duration = (endTime - startTime) / 1000

        val record = ReplayWatchRecord(userId, episodeId, startTime, duration, startNpt, endNpt)
        if (record.isValid){
            ReplayWatchRecordWriter.insertRecord(record)
        }else{
            Logger2.warn("watch record invalid : $record")
        }
    }
}
