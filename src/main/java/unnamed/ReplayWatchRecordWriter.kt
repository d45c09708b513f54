/*
 * Persists replay watch records off the calling thread. Each insert is its own task on a lazily
 * created single-thread executor, so inserts run one at a time in submission order. The DAO comes
 * lazily from the live database and is shared with the uploader.
 */
package unnamed

import android.os.AsyncTask
import com.vallenix.tutor.live.common.database.LiveDatabase
import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ReplayWatchRecordWriter {

    private val taskExecutor by lazy {
        ThreadPoolExecutor(0, 1, 61L, TimeUnit.SECONDS,
            LinkedBlockingQueue())
    }

    internal val replayWatchRecordDao: ReplayWatchRecordDao by lazy {
        LiveDatabase.INSTANCE.dao
    }

    @JvmStatic
    fun insertRecord(replayWatchRecord: ReplayWatchRecord){
        Logger2.debug("inserting : $replayWatchRecord")
        InsertRecordTask(replayWatchRecordDao).executeOnExecutor(taskExecutor, replayWatchRecord)
    }

    private class InsertRecordTask(private val replayWatchRecordDao: ReplayWatchRecordDao) : AsyncTask<ReplayWatchRecord, Unit, Unit>(){

        override fun doInBackground(vararg params: ReplayWatchRecord) {
            // Only the first argument is stored; insertRecord always passes exactly one.
            replayWatchRecordDao.insert(params[0])
        }
    }
}
