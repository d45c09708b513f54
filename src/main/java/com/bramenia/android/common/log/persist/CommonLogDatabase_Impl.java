/*
 * Room database implementation behind CommonLogDatabase, holding one table, common_log_table, for
 * log rows. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates
 * that table, and hands the result to the configured open-helper factory. onOpen records the
 * opened database and starts the invalidation tracker, which watches only this table.
 * clearAllTables empties the table inside a transaction. getCommonLogDao creates a single DAO
 * bound to this database on first use.
 */
package com.bramenia.android.common.log.persist;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.CommonLogDao;
import unnamed.CommonLogDaoImpl;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

public class CommonLogDatabase_Impl extends CommonLogDatabase {
  /**
   * Null until the first getCommonLogDao call. It is volatile so that the unlocked read in that
   * method sees a fully constructed DAO that another thread published.
   */
  private volatile CommonLogDao _commonLogDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's schema version is 1. The identity hash passed after the delegate must match
    // the one written into room_master_table below, because RoomOpenHelper compares the stored
    // hash with the expected one when it opens the database.
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is an auto-incremented primary key. IF NOT EXISTS makes
        // a repeated call leave an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_log_table` (`header` TEXT NOT NULL, `url` TEXT NOT NULL, `network_state` INTEGER NOT NULL, `extras` TEXT NOT NULL, `category` TEXT NOT NULL, `priority` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this key, so running the step again overwrites
        // the row instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"97b761f3f9d97e7110436a96c55cb1b2\")");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the log table is dropped. room_master_table is kept, and createAllTables overwrites
        // its row.
        _db.execSQL("DROP TABLE IF EXISTS `common_log_table`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker is initialised before the registered callbacks
        // run, so those callbacks see an already tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema has eight columns, hence the map capacity of 8. The last Column
        // argument is the primary-key position: 1 for id and 0 for every column outside the key.
        final HashMap<String, TableInfo.Column> _columnsCommonLogTable = new HashMap<String, TableInfo.Column>(8);
        _columnsCommonLogTable.put("header", new TableInfo.Column("header", "TEXT", true, 0));
        _columnsCommonLogTable.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsCommonLogTable.put("network_state", new TableInfo.Column("network_state", "INTEGER", true, 0));
        _columnsCommonLogTable.put("extras", new TableInfo.Column("extras", "TEXT", true, 0));
        _columnsCommonLogTable.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsCommonLogTable.put("priority", new TableInfo.Column("priority", "TEXT", true, 0));
        _columnsCommonLogTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsCommonLogTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonLogTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonLogTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonLogTable = new TableInfo("common_log_table", _columnsCommonLogTable, _foreignKeysCommonLogTable, _indicesCommonLogTable);
        // The TableInfo values are compared by columns, foreign keys and indices. Any difference
        // after a migration throws, and the message carries both descriptions.
        final TableInfo _existingCommonLogTable = TableInfo.read(_db, "common_log_table");
        if (! _infoCommonLogTable.equals(_existingCommonLogTable)) {
          throw new IllegalStateException("Migration didn't properly handle common_log_table(com.bramenia.android.common.log.model.LogItem).\n"
                  + " Expected:\n" + _infoCommonLogTable + "\n"
                  + " Found:\n" + _existingCommonLogTable);
        }
      }
    }, "97b761f3f9d97e7110436a96c55cb1b2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Empties every table in one transaction; the schema and room_master_table stay.
    super.assertNotMainThread();
    // If any step before setTransactionSuccessful throws, the finally block ends the transaction
    // without marking it successful, so the delete is rolled back.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `common_log_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for changes to common_log_table, the one table listed here.
    return new InvalidationTracker(this, "common_log_table");
  }

  @Override
  public final CommonLogDao getCommonLogDao() {
    // This is the lock-free fast path once the DAO exists. The check is repeated inside the
    // synchronized block so that threads racing on the first call create only one
    // CommonLogDaoImpl.
    if (_commonLogDao != null) {
      return _commonLogDao;
    } else {
      synchronized(this) {
        if(_commonLogDao == null) {
          _commonLogDao = new CommonLogDaoImpl(this);
        }
        return _commonLogDao;
      }
    }
  }
}
