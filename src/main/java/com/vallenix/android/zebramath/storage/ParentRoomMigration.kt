/*
 * Upgrades the schema from version 1 to 2 by creating the ParentRoomEntity table, keyed on id plus
 * userId, only if it is absent.
 */
package com.vallenix.android.zebramath.storage

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

internal class ParentRoomMigration: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `ParentRoomEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `room` TEXT, PRIMARY KEY(`id`, `userId`))")
    }
}
