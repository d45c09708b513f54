package unnamed

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/**
 * The live library's watch records: written to LiveDatabase as the app builds it, sent per episode
 * to the stand-in server, then deleted up to the latest record sent.
 */
@RunWith(RobolectricTestRunner::class)
class ReplayWatchRecordUploaderTest {

    /** Room 1.x refuses queries on the main thread, which is the test's thread here. */
    private fun recordsOf(userId: Int): List<ReplayWatchRecord> =
            Executors.newSingleThreadExecutor().submit<List<ReplayWatchRecord>> {
                ReplayWatchRecordWriter.replayWatchRecordDao.getRecords(userId)
            }.get()

    @Test
    fun storedRecordsAreSentPerEpisodeAndThenDeleted() {
        AppDriver.signIn(userId = 1001)
        AppDriver.launch()
        AppDriver.waitFor(HomeActivity::class.java, 30)!!
        val stats = AppDriver.server.table("replayWatchStats")
        synchronized(AppDriver.server) { stats.keySet().toList().forEach { stats.remove(it) } }

        ReplayWatchRecordWriter.insertRecord(ReplayWatchRecord(1001, 31, 1000L, 60L, 0L, 60L))
        ReplayWatchRecordWriter.insertRecord(ReplayWatchRecord(1001, 31, 2000L, 30L, 60L, 90L))
        ReplayWatchRecordWriter.insertRecord(ReplayWatchRecord(1001, 32, 1500L, 20L, 0L, 20L))
        assertTrue("the three records are stored", AppDriver.runUntil(10) { recordsOf(1001).size == 3 })

        ReplayWatchRecordUploader.uploadWatchRecords()

        assertTrue("both episodes reach the server and the stored records are gone", AppDriver.runUntil(10) {
            synchronized(AppDriver.server) { stats.has("31") && stats.has("32") } && recordsOf(1001).isEmpty()
        })
        assertEquals(2, stats.getAsJsonArray("31").size())
        assertEquals(1, stats.getAsJsonArray("32").size())
    }
}
