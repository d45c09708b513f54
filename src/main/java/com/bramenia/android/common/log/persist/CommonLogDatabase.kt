/*
 * Defines a Room database holding LogItem rows and shares one lazily built instance, from which
 * callers obtain the log DAO.
 */
package com.bramenia.android.common.log.persist

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import com.bramenia.android.common.log.model.LogItem
import unnamed.CommonLogDao
import unnamed.MainThread2

@Database(entities = [(LogItem::class)], exportSchema = false, version = 1)
abstract class CommonLogDatabase : RoomDatabase() {

    companion object {
        /**
         * Built on first access from the context MainThread2 supplies; later reads return the same
         * object.
         */
        val instance: CommonLogDatabase by lazy {
            Room.databaseBuilder(MainThread2.getAppContext(), CommonLogDatabase::class.java, "commonLogDatabase").build()
        }
    }

    abstract fun getCommonLogDao(): CommonLogDao

}
