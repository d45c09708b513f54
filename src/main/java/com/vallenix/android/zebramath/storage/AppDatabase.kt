package com.vallenix.android.zebramath.storage

import android.arch.persistence.room.RoomDatabase
import unnamed.CookieStore2
import unnamed.EpisodeRecordDao
import unnamed.LessonDataSource
import unnamed.MissionRecordDao
import unnamed.DailyRecordDao
import unnamed.ParentRoomProvider
import unnamed.PrefDao
import unnamed.RoomProvider

/**
 * Each DAO and provider is an abstract member, left for the RoomDatabase subclass to supply.
 */
abstract class AppDatabase: RoomDatabase() {
    abstract val prefDao: PrefDao
    abstract val cookieStore: CookieStore2
    abstract val lessonDataSource: LessonDataSource
    abstract val missionRecordDao: MissionRecordDao
    abstract val dailyRecordDao: DailyRecordDao
    abstract val episodeRecordDao: EpisodeRecordDao
    abstract val roomProvider: RoomProvider
    abstract val parentRoomProvider: ParentRoomProvider
    companion object {
        /**
         * One shared callback instance that creates the ParentRoomEntity table when it is absent.
         */
        private val callback = ParentRoomCreateCallback()
    }
}
