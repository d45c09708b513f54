/*
 * Room database for replay watch records, exposing one DAO. INSTANCE builds the "live_database"
 * file from the application context on first access and reuses it afterwards.
 */
package com.vallenix.tutor.live.common.database

import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import com.vallenix.tutor.live.LiveAndroid
import unnamed.ReplayWatchRecordDao

abstract class LiveDatabase : RoomDatabase() {
    abstract val dao: ReplayWatchRecordDao

    companion object {
        val INSTANCE: LiveDatabase by lazy {
            Room.databaseBuilder(LiveAndroid.getApplication(),
                LiveDatabase::class.java,
                "live_database")
                .build()
        }
    }
}
