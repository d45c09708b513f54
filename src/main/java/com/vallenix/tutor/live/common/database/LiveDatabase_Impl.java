/*
 * Implements a Room database with a single table of replay watch records. createOpenHelper wires a
 * RoomOpenHelper delegate that creates and drops the table, checks the schema after a migration,
 * and on open stores the database, starts invalidation tracking and then runs any registered
 * callbacks. The identity hash is written into room_master_table and is also passed to the helper,
 * which Room compares to detect schema changes. getDao builds one DAO lazily and reuses it from
 * then on.
 */
package com.vallenix.tutor.live.common.database;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import unnamed.ReplayWatchDaoImpl;
import unnamed.ReplayWatchRecordDao;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

public class LiveDatabase_Impl extends LiveDatabase {
    /**
     * Volatile so that the unlocked first read in getDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile ReplayWatchRecordDao dao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version; opening an older database runs migrations and
        // then validateMigration.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `replay_watch_record_table`");
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // The composite primary key (userId, episodeId, startWatchTime) makes a second row
                // with the same three values conflict, and every column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `replay_watch_record_table` (`userId` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `startWatchTime` INTEGER NOT NULL, `durationInSeconds` INTEGER NOT NULL, `startNpt` INTEGER NOT NULL, `endNpt` INTEGER NOT NULL, PRIMARY KEY(`userId`, `episodeId`, `startWatchTime`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Fixed row id 42 with INSERT OR REPLACE keeps exactly one identity-hash row no
                // matter how often tables are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"823879057b0deb81cc4e25ce4ad0d625\")");
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set up before user callbacks run, so
                // a callback's onOpen sees an initialized database.
                LiveDatabase_Impl.this.mDatabase = _db;
                LiveDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (LiveDatabase_Impl.this.mCallbacks != null) {
                    int _size = LiveDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LiveDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (LiveDatabase_Impl.this.mCallbacks != null) {
                    int _size = LiveDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LiveDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void validateMigration(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsReplayWatchRecordTable = new HashMap<>(6);
                // The last argument is the primary-key position: userId 1, episodeId 2,
                // startWatchTime 3, and 0 for columns outside the key.
                _columnsReplayWatchRecordTable.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
                _columnsReplayWatchRecordTable.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 2));
                _columnsReplayWatchRecordTable.put("startWatchTime", new TableInfo.Column("startWatchTime", "INTEGER", true, 3));
                _columnsReplayWatchRecordTable.put("durationInSeconds", new TableInfo.Column("durationInSeconds", "INTEGER", true, 0));
                _columnsReplayWatchRecordTable.put("startNpt", new TableInfo.Column("startNpt", "INTEGER", true, 0));
                _columnsReplayWatchRecordTable.put("endNpt", new TableInfo.Column("endNpt", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysReplayWatchRecordTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesReplayWatchRecordTable = new HashSet<>(0);
                TableInfo _infoReplayWatchRecordTable = new TableInfo("replay_watch_record_table", _columnsReplayWatchRecordTable, _foreignKeysReplayWatchRecordTable, _indicesReplayWatchRecordTable);
                // Reads the schema SQLite actually has. Any difference in columns, types,
                // nullability, key order, foreign keys or indices makes equals fail, and the open
                // is aborted with the expected and found schemas in the message.
                TableInfo _existingReplayWatchRecordTable = TableInfo.read(_db, "replay_watch_record_table");
                if (!_infoReplayWatchRecordTable.equals(_existingReplayWatchRecordTable)) {
                    throw new IllegalStateException("Migration didn't properly handle replay_watch_record_table(com.vallenix.tutor.live.replay.stat.ReplayWatchRecord).\n Expected:\n" + _infoReplayWatchRecordTable + "\n Found:\n" + _existingReplayWatchRecordTable);
                }
            }
        }, "823879057b0deb81cc4e25ce4ad0d625");
        // The helper gets the configured database name and the Room callback, and the configured
        // factory builds the actual SQLite helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Empties every table in one transaction; the schema and room_master_table stay.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Deleting inside a transaction makes the clear all-or-nothing: if execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `replay_watch_record_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only replay_watch_record_table is tracked, so observers are notified of writes to that
        // table.
        return new InvalidationTracker(this, "replay_watch_record_table");
    }

    @Override
    public final ReplayWatchRecordDao getDao() {
        // Fast path without a lock once the DAO exists.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            // Re-checked under the lock, so two threads that both passed the first check still
            // create only one ReplayWatchDaoImpl.
            if (this.dao == null) {
                this.dao = new ReplayWatchDaoImpl(this);
            }
        }
        return this.dao;
    }
}
