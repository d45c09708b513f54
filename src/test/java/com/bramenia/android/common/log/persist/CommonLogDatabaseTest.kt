/*
 * Stores two log items through the Room DAO on a worker thread and checks what getLogs returns.
 * The second item carries 1000 in its last field against the first's 2000 and is expected first,
 * so the order follows that value, not insertion. The earlier-inserted item's extras, priority and
 * header userId must also come back unchanged.
 */
package com.bramenia.android.common.log.persist

import android.app.Application
import android.arch.persistence.room.Room
import com.bramenia.android.common.log.model.CommonLogHeader
import com.bramenia.android.common.log.model.CommonLogPriority
import com.bramenia.android.common.log.model.LogItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonLogDatabaseTest {
    @Test
    fun logItemsComeBackOldestFirstWithTheirFields() {
        // Built as CommonLogDatabase.instance builds it; Room keeps its queries off the main thread.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CommonLogDatabase::class.java, "commonLogDatabase").build()
        // get() waits for the inserts and the query to finish before the test reads the list.
        val logs = Executors.newSingleThreadExecutor().submit<List<LogItem>> {
            val dao = db.getCommonLogDao()
            dao.insert(LogItem(CommonLogHeader(userId = 7), "/event/Home/enter", 1, mapOf("tab" to "mission"), "frog", CommonLogPriority.P1, 2000L))
            dao.insert(LogItem(CommonLogHeader(userId = 7), "/click/Home/mall", 1, emptyMap(), "frog", CommonLogPriority.P2, 1000L))
            dao.getLogs(10)
        }.get()
        db.close()
        assertEquals(listOf("/click/Home/mall", "/event/Home/enter"), logs.map { it.url })
        assertEquals(mapOf("tab" to "mission"), logs[1].extras)
        assertEquals(CommonLogPriority.P1, logs[1].priority)
        assertEquals(7, logs[1].header.userId)
    }
}
