/*
 * Declares a Room database whose DAOs are abstract properties for Room to implement, alongside
 * accessor functions that return those same properties under method names.
 */
package com.vallenix.android.zebramath.storage

import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import unnamed.CookieStore2
import unnamed.EpisodeRecordDao
import unnamed.LessonDataSource
import unnamed.MissionRecordDao
import unnamed.DailyRecordDao
import unnamed.ParentRoomProvider
import unnamed.PrefDao
import unnamed.RoomProvider

abstract class AppDatabase: RoomDatabase() {
    abstract val prefDao: PrefDao
    abstract val cookieDao: CookieStore2
    abstract val lessonDataSource: LessonDataSource
    abstract val missionDao: MissionRecordDao
    /**
     * Typed as DailyRecordDao despite its name; dailyRecordDao() below returns this property.
     */
    abstract val visitedMissionDao: DailyRecordDao
    abstract val episodeDao: EpisodeRecordDao
    abstract val roomDao: RoomProvider
    abstract val parentRoomDao: ParentRoomProvider

    /** The cookie store Koin hands to PersistentCookieStore. */
    val storageDao: CookieStore2 get() = cookieDao

    /**
     * Each accessor function here returns the matching property's value, so either access path
     * reads the same property.
     */
    fun lessonDao(): LessonDataSource = lessonDataSource

    fun missionDao(): MissionRecordDao = missionDao
    fun episodeDao(): EpisodeRecordDao = episodeDao
    fun dailyRecordDao(): DailyRecordDao = visitedMissionDao
    fun roomDao(): RoomProvider = roomDao
    companion object {
        /**
         * One shared migration instance that creates the ParentRoomEntity table when it is absent.
         */
        val parentRoomMigration: Migration = ParentRoomMigration()
    }
}
