/*
 * Replaces the stored missions for one id with the given list, deleting the old rows before saving
 * the new ones.
 */
package unnamed

import com.vallenix.android.zebramath.storage.AppDatabase

class BatchUpdateTask(
        private val database: AppDatabase,
        private val id: Int,
        private val list: List<MissionRecord>
) : Runnable {
    override fun run() {
        database.missionDao().run {
            deleteMissions(id)
            saveMissions(*list.toTypedArray())
        }
    }
}
