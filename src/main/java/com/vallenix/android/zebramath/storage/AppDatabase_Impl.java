/*
 * Implements the app's Room database over eight tables: it builds the SQLite open helper, clears
 * all tables on request, and hands out one lazily built DAO per table group. The Room base class
 * calls createOpenHelper when the database is set up, and the RoomOpenHelper delegate built there
 * is called back by Room. It runs createAllTables when the file is first made, validateMigration
 * after a migration, and onOpen once a connection is ready. The table names written in
 * createAllTables, dropAllTables, clearAllTables, validateMigration and createInvalidationTracker
 * must stay in step, since each method lists them separately. Every DAO getter locks on this same
 * instance and passes the instance to the DAO it builds, so all DAOs share one helper and one
 * transaction state.
 */
package com.vallenix.android.zebramath.storage;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.ParentRoomProvider;
import unnamed.RoomEntityDao;
import unnamed.RoomProvider;
import unnamed.RoomEntityDao2;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import unnamed.EpisodeRecordDao;
import unnamed.EpisodeDao;
import unnamed.MissionRecordDao;
import unnamed.MissionDao;
import unnamed.DailyRecordDao;
import unnamed.VisitedMissionDao;
import unnamed.CookieStore2;
import unnamed.CookieDaoImpl;
import unnamed.PrefDao;
import unnamed.PrefDaoImpl;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import unnamed.LessonDataSource;
import unnamed.LessonDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field stays null until its getter first runs; volatile lets the unlocked null check
   * in the getter see an instance built on another thread.
   */
  private volatile PrefDao _prefDao;

  private volatile CookieStore2 _cookieDao;

  private volatile LessonDataSource _lessonDataSource;

  private volatile MissionRecordDao _missionDao;

  private volatile DailyRecordDao _visitedMissionDao;

  private volatile EpisodeRecordDao _episodeDao;

  private volatile RoomProvider _roomDao;

  private volatile ParentRoomProvider _parentRoomDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2. Room compares the hash stored in room_master_table
    // with the first string and refuses to open a file whose hash differs; the same first string
    // is inserted by createAllTables below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Pref and Cookie are plain text key/value tables; a second row with an existing key
        // conflicts on the primary key rather than adding a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pref` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cookie` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // With AUTOINCREMENT, SQLite records the highest id used in sqlite_sequence, so ids of
        // deleted rows are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lesson` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lessonType` INTEGER NOT NULL, `lessonTypeDesc` TEXT, `commodityList` TEXT)");
        // The composite key lets the same id appear once per user, e.g. rows (5, 1) and (5, 2)
        // coexist, while a second (5, 1) conflicts; EpisodeEntity, RoomEntity and ParentRoomEntity
        // follow the same rule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MissionEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `mission` TEXT, PRIMARY KEY(`id`, `userId`))");
        // Unlike the tables around it, VisitedMissionId is keyed by id alone, so it holds at most
        // one row per id with no user column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VisitedMissionId` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `episode` TEXT, PRIMARY KEY(`id`, `userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `room` TEXT, PRIMARY KEY(`id`, `userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ParentRoomEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `room` TEXT, PRIMARY KEY(`id`, `userId`))");
        // Room's bookkeeping table holds a single row, id 42, carrying the schema identity hash
        // checked on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row when createAllTables runs again after
        // dropAllTables, instead of failing on the existing id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"64f75f83f4b556749426be8b2f9d71e9\")");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here; the following createAllTables replaces its single
        // row, so the hash stays current.
        _db.execSQL("DROP TABLE IF EXISTS `Pref`");
        _db.execSQL("DROP TABLE IF EXISTS `Cookie`");
        _db.execSQL("DROP TABLE IF EXISTS `Lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `MissionEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `VisitedMissionId`");
        _db.execSQL("DROP TABLE IF EXISTS `EpisodeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ParentRoomEntity`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker prepared on it before user
        // callbacks run, so a callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes name, SQL type, not-null flag and 1-based position in the
        // primary key, with 0 meaning not part of the key. The expected table is compared with
        // what TableInfo.read finds in the file, and any difference throws with both descriptions.
        // For example, a migration that made `value` NOT NULL makes the comparison fail.
        final HashMap<String, TableInfo.Column> _columnsPref = new HashMap<String, TableInfo.Column>(2);
        _columnsPref.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsPref.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        // Expected foreign-key and index sets are empty, so an index or foreign key added by a
        // migration also makes the tables unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPref = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPref = new TableInfo("Pref", _columnsPref, _foreignKeysPref, _indicesPref);
        // TableInfo.read reads the live schema; a table the migration never created comes back
        // with no columns and fails the comparison.
        final TableInfo _existingPref = TableInfo.read(_db, "Pref");
        if (! _infoPref.equals(_existingPref)) {
          throw new IllegalStateException("Migration didn't properly handle Pref(com.vallenix.android.zebramath.storage.entity.Pref).\n"
                  + " Expected:\n" + _infoPref + "\n"
                  + " Found:\n" + _existingPref);
        }
        final HashMap<String, TableInfo.Column> _columnsCookie = new HashMap<String, TableInfo.Column>(2);
        _columnsCookie.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsCookie.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCookie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCookie = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCookie = new TableInfo("Cookie", _columnsCookie, _foreignKeysCookie, _indicesCookie);
        final TableInfo _existingCookie = TableInfo.read(_db, "Cookie");
        if (! _infoCookie.equals(_existingCookie)) {
          throw new IllegalStateException("Migration didn't properly handle Cookie(com.vallenix.android.zebramath.network.entity.Cookie).\n"
                  + " Expected:\n" + _infoCookie + "\n"
                  + " Found:\n" + _existingCookie);
        }
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(4);
        // id is INTEGER, not null and first in the key, matching the AUTOINCREMENT primary key in
        // createAllTables.
        _columnsLesson.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLesson.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0));
        _columnsLesson.put("lessonTypeDesc", new TableInfo.Column("lessonTypeDesc", "TEXT", false, 0));
        _columnsLesson.put("commodityList", new TableInfo.Column("commodityList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLesson = new TableInfo("Lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final TableInfo _existingLesson = TableInfo.read(_db, "Lesson");
        if (! _infoLesson.equals(_existingLesson)) {
          throw new IllegalStateException("Migration didn't properly handle Lesson(com.vallenix.android.zebramath.lesson.data.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        final HashMap<String, TableInfo.Column> _columnsMissionEntity = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 mirror PRIMARY KEY(`id`, `userId`); a migration that built the key as
        // (userId, id) fails this check.
        _columnsMissionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMissionEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsMissionEntity.put("mission", new TableInfo.Column("mission", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMissionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMissionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMissionEntity = new TableInfo("MissionEntity", _columnsMissionEntity, _foreignKeysMissionEntity, _indicesMissionEntity);
        final TableInfo _existingMissionEntity = TableInfo.read(_db, "MissionEntity");
        if (! _infoMissionEntity.equals(_existingMissionEntity)) {
          throw new IllegalStateException("Migration didn't properly handle MissionEntity(com.vallenix.android.zebramath.mission.dao.MissionEntity).\n"
                  + " Expected:\n" + _infoMissionEntity + "\n"
                  + " Found:\n" + _existingMissionEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsVisitedMissionId = new HashMap<String, TableInfo.Column>(2);
        // Only id is a key column here; date is required but has key position 0.
        _columnsVisitedMissionId.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVisitedMissionId.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitedMissionId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitedMissionId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitedMissionId = new TableInfo("VisitedMissionId", _columnsVisitedMissionId, _foreignKeysVisitedMissionId, _indicesVisitedMissionId);
        final TableInfo _existingVisitedMissionId = TableInfo.read(_db, "VisitedMissionId");
        if (! _infoVisitedMissionId.equals(_existingVisitedMissionId)) {
          throw new IllegalStateException("Migration didn't properly handle VisitedMissionId(com.vallenix.android.zebramath.mission.dao.VisitedMissionId).\n"
                  + " Expected:\n" + _infoVisitedMissionId + "\n"
                  + " Found:\n" + _existingVisitedMissionId);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodeEntity = new HashMap<String, TableInfo.Column>(3);
        // Same two-column key as MissionEntity, with the nullable text payload in `episode`.
        _columnsEpisodeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEpisodeEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsEpisodeEntity.put("episode", new TableInfo.Column("episode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeEntity = new TableInfo("EpisodeEntity", _columnsEpisodeEntity, _foreignKeysEpisodeEntity, _indicesEpisodeEntity);
        final TableInfo _existingEpisodeEntity = TableInfo.read(_db, "EpisodeEntity");
        if (! _infoEpisodeEntity.equals(_existingEpisodeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle EpisodeEntity(com.vallenix.android.zebramath.mission.dao.EpisodeEntity).\n"
                  + " Expected:\n" + _infoEpisodeEntity + "\n"
                  + " Found:\n" + _existingEpisodeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomEntity = new HashMap<String, TableInfo.Column>(3);
        // RoomEntity and ParentRoomEntity share an identical layout but are checked as separate
        // tables.
        _columnsRoomEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoomEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsRoomEntity.put("room", new TableInfo.Column("room", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomEntity = new TableInfo("RoomEntity", _columnsRoomEntity, _foreignKeysRoomEntity, _indicesRoomEntity);
        final TableInfo _existingRoomEntity = TableInfo.read(_db, "RoomEntity");
        if (! _infoRoomEntity.equals(_existingRoomEntity)) {
          throw new IllegalStateException("Migration didn't properly handle RoomEntity(com.vallenix.android.zebramath.livecast.dao.RoomEntity).\n"
                  + " Expected:\n" + _infoRoomEntity + "\n"
                  + " Found:\n" + _existingRoomEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsParentRoomEntity = new HashMap<String, TableInfo.Column>(3);
        // Last table checked; when it matches, validateMigration returns normally and opening goes
        // on.
        _columnsParentRoomEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsParentRoomEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsParentRoomEntity.put("room", new TableInfo.Column("room", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentRoomEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentRoomEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentRoomEntity = new TableInfo("ParentRoomEntity", _columnsParentRoomEntity, _foreignKeysParentRoomEntity, _indicesParentRoomEntity);
        final TableInfo _existingParentRoomEntity = TableInfo.read(_db, "ParentRoomEntity");
        if (! _infoParentRoomEntity.equals(_existingParentRoomEntity)) {
          throw new IllegalStateException("Migration didn't properly handle ParentRoomEntity(com.vallenix.android.zebramath.livecast.dao.ParentRoomEntity).\n"
                  + " Expected:\n" + _infoParentRoomEntity + "\n"
                  + " Found:\n" + _existingParentRoomEntity);
        }
      }
    }, "64f75f83f4b556749426be8b2f9d71e9", "8d9eefa019ad42ab0481062cad24238a");
    // configuration.name picks the database file; SupportSQLiteOpenHelper treats a null name as an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in configuration chooses the SQLite implementation; the helper only opens the
    // file later, when a database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Empties every table in one transaction; the schema and room_master_table stay.
    super.assertNotMainThread();
    // getWritableDatabase may be the first open, which runs createAllTables or a migration and
    // then onOpen before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the base class's beginTransaction keeps this work on the same transaction
      // state the DAOs use. If any DELETE throws, endTransaction runs without
      // setTransactionSuccessful, so all eight tables roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Pref`");
      _db.execSQL("DELETE FROM `Cookie`");
      // DELETE leaves sqlite_sequence alone, so Lesson ids keep counting up from the highest id
      // ever used after a clear.
      _db.execSQL("DELETE FROM `Lesson`");
      _db.execSQL("DELETE FROM `MissionEntity`");
      _db.execSQL("DELETE FROM `VisitedMissionId`");
      _db.execSQL("DELETE FROM `EpisodeEntity`");
      _db.execSQL("DELETE FROM `RoomEntity`");
      _db.execSQL("DELETE FROM `ParentRoomEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The names must match the created tables exactly; writes to these tables are what the tracker
    // reports to observers.
    return new InvalidationTracker(this, "Pref","Cookie","Lesson","MissionEntity","VisitedMissionId","EpisodeEntity","RoomEntity","ParentRoomEntity");
  }

  @Override
  public final PrefDao getPrefDao() {
    // Double-checked locking: the unlocked read returns at once once built, and the second check
    // inside the lock stops two threads that both saw null from building two instances.
    if (_prefDao != null) {
      return _prefDao;
    } else {
      // All getters lock on this same object, so building different DAOs is serialized as well.
      synchronized(this) {
        if(_prefDao == null) {
          // The DAO gets this database, so its queries run through this helper and take part in
          // transactions opened here.
          _prefDao = new PrefDaoImpl(this);
        }
        return _prefDao;
      }
    }
  }

  @Override
  public final CookieStore2 getCookieDao() {
    if (_cookieDao != null) {
      return _cookieDao;
    } else {
      synchronized(this) {
        if(_cookieDao == null) {
          // Same lazy, locked construction as getPrefDao, here for the Cookie table.
          _cookieDao = new CookieDaoImpl(this);
        }
        return _cookieDao;
      }
    }
  }

  @Override
  public final LessonDataSource getLessonDataSource() {
    if (_lessonDataSource != null) {
      return _lessonDataSource;
    } else {
      synchronized(this) {
        if(_lessonDataSource == null) {
          // One LessonDaoImpl is shared by every caller for the life of this database instance.
          _lessonDataSource = new LessonDaoImpl(this);
        }
        return _lessonDataSource;
      }
    }
  }

  @Override
  public final MissionRecordDao getMissionDao() {
    if (_missionDao != null) {
      return _missionDao;
    } else {
      synchronized(this) {
        if(_missionDao == null) {
          // The field is typed MissionRecordDao while the instance built is MissionDao, so callers
          // see only the MissionRecordDao methods.
          _missionDao = new MissionDao(this);
        }
        return _missionDao;
      }
    }
  }

  @Override
  public final DailyRecordDao getVisitedMissionDao() {
    if (_visitedMissionDao != null) {
      return _visitedMissionDao;
    } else {
      synchronized(this) {
        if(_visitedMissionDao == null) {
          // The built VisitedMissionDao is returned as a DailyRecordDao.
          _visitedMissionDao = new VisitedMissionDao(this);
        }
        return _visitedMissionDao;
      }
    }
  }

  @Override
  public final EpisodeRecordDao getEpisodeDao() {
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          // Same pattern for the EpisodeEntity access object.
          _episodeDao = new EpisodeDao(this);
        }
        return _episodeDao;
      }
    }
  }

  @Override
  public final RoomProvider getRoomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          // getRoomDao builds a RoomEntityDao2 and returns it as a RoomProvider.
          _roomDao = new RoomEntityDao2(this);
        }
        return _roomDao;
      }
    }
  }

  @Override
  public final ParentRoomProvider getParentRoomDao() {
    if (_parentRoomDao != null) {
      return _parentRoomDao;
    } else {
      synchronized(this) {
        if(_parentRoomDao == null) {
          // getParentRoomDao builds a RoomEntityDao and returns it as a ParentRoomProvider.
          _parentRoomDao = new RoomEntityDao(this);
        }
        return _parentRoomDao;
      }
    }
  }
}
