/*
 * These tests exercise the lesson DAO on a fresh in-memory AppDatabase that is closed after each
 * test. setLessons replaces rows with the same id, leaves other rows alone and keeps their stored
 * commodity list. upsert overwrites an existing id instead of failing, and clear empties the
 * table.
 */
package unnamed

import android.arch.persistence.room.Room
import com.vallenix.android.zebramath.lesson.data.Commodity
import com.vallenix.android.zebramath.lesson.data.Lesson
import com.vallenix.android.zebramath.storage.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The lesson table the lesson tab caches its list in, through the Room database the app builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonDaoImplTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The getter calls lessonDao() on every use rather than keeping one instance.
     */
    private val dao get() = db.lessonDao()

    @After
    fun close() = db.close()

    @Test
    fun setLessonsReplacesRowsOfTheSameIdAndKeepsTheirCommodities() {
        dao.setLessons(Lesson(7, Lesson.TYPE_SYSTEM, "系统课", listOf(Commodity(301, "思维启蒙 L1", price = 99.0))),
            Lesson(8, Lesson.TYPE_OTHER, "专题课"))
        // Only id 8 is passed here, and lesson 7 survives, so setLessons replaces by id and does
        // not rewrite the whole table.
        dao.setLessons(Lesson(8, Lesson.TYPE_OTHER, "专题课 2"))

        val lessons = dao.lessons.sortedBy { it.id }
        assertEquals(listOf(7, 8), lessons.map { it.id })
        assertEquals("思维启蒙 L1", lessons[0].commodityList!!.single().title)
        assertEquals(99.0, lessons[0].commodityList!!.single().price, 0.0)
        // A lesson saved without commodities reads back with a null list, not an empty one.
        assertEquals(null, lessons[1].commodityList)
        assertEquals("专题课 2", lessons[1].lessonTypeDesc)
    }

    @Test
    fun upsertUpdatesAnExistingLessonInsteadOfFailing() {
        dao.upsert(Lesson(7, Lesson.TYPE_SYSTEM, "系统课"))
        dao.upsert(Lesson(7, Lesson.TYPE_SYSTEM, "系统课（新）"))

        assertEquals(listOf("系统课（新）"), dao.lessons.map { it.lessonTypeDesc })
    }

    @Test
    fun clearEmptiesTheTable() {
        dao.setLessons(Lesson(7, Lesson.TYPE_SYSTEM), Lesson(8, Lesson.TYPE_OTHER))
        dao.clear()
        assertTrue(dao.lessons.isEmpty())
    }
}
