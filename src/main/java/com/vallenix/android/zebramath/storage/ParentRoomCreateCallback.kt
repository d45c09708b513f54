package com.vallenix.android.zebramath.storage

import unnamed.MessageHandler2
import unnamed.SqlDatabase

internal class ParentRoomCreateCallback: MessageHandler2() {
    override fun handle(database: SqlDatabase) {
        // IF NOT EXISTS makes repeated runs harmless. A row is keyed by id and userId together.
        database.execSql("CREATE TABLE IF NOT EXISTS `ParentRoomEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `room` TEXT, PRIMARY KEY(`id`, `userId`))")
    }
}
