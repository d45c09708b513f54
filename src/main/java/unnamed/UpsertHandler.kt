package unnamed

import android.database.sqlite.SQLiteConstraintException

/**
 * Base of the DAOs: insert and update come from the generated implementation; upsert inserts and
 * falls back to update when the key already exists (the inserts use INSERT OR FAIL).
 */
abstract class UpsertHandler<T : Any> {
    abstract fun insert(entity: Any)

    abstract fun update(entity: Any)

    fun upsert(entity: T) {
        try {
            insert(entity)
        } catch (e: SQLiteConstraintException) {
            update(entity)
        }
    }
}
