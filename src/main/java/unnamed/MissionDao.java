package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for MissionEntity. It offers single-row insert and update keyed by (id, userId), a bulk
 * replace, and a lookup and delete by user.
 */
public final class MissionDao extends MissionRecordDao {
    private final SharedSQLiteStatement deleteAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityInsertionAdapter insertOrReplaceAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public final void update(Object entity) {
        MissionRecord record = (MissionRecord) entity;
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(Object entity) {
        MissionRecord record = (MissionRecord) entity;
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public MissionDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // OR FAIL: a duplicate key raises an error. Use replaceAll to overwrite.
                return "INSERT OR FAIL INTO `MissionEntity`(`id`,`userId`,`mission`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                MissionRecord record = (MissionRecord) entity;
                statement.bindLong(1, record.getId());
                statement.bindLong(2, record.getUserId());
                String missionJson = MissionJsonConverter.toJson(record.getMission());
                if (missionJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, missionJson);
                }
            }
        };
        // OR REPLACE removes a row whose key conflicts and writes the new one. Only replaceAll
        // uses this adapter.
        this.insertOrReplaceAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `MissionEntity`(`id`,`userId`,`mission`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                MissionRecord record = (MissionRecord) entity;
                statement.bindLong(1, record.getId());
                statement.bindLong(2, record.getUserId());
                String missionJson = MissionJsonConverter.toJson(record.getMission());
                if (missionJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, missionJson);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // The WHERE keys repeat the SET values, so only mission changes. A record with no
                // stored row updates nothing.
                return "UPDATE OR FAIL `MissionEntity` SET `id` = ?,`userId` = ?,`mission` = ? WHERE `id` = ? AND `userId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                MissionRecord record = (MissionRecord) entity;
                statement.bindLong(1, record.getId());
                statement.bindLong(2, record.getUserId());
                String missionJson = MissionJsonConverter.toJson(record.getMission());
                if (missionJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, missionJson);
                }
                statement.bindLong(4, record.getId());
                statement.bindLong(5, record.getUserId());
            }
        };
        // One compiled delete statement is shared. Each acquire must be matched by release.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "delete from missionentity where userId = ?";
            }
        };
    }

    /**
     * All records are written in one transaction, so one failing record rolls back the whole
     * batch.
     */
    @Override
    public final void saveMissions(MissionRecord... records) {
        this.database.beginTransaction();
        try {
            this.insertOrReplaceAdapter.insert(records);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every mission row of the user, whatever its id.
     */
    @Override
    public final void deleteMissions(int userId) {
        SupportSQLiteStatement acquire = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            acquire.bindLong(1, userId);
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after the transaction ends, on success and on failure.
            this.deleteAdapter.release(acquire);
        }
    }

    @Override
    public final List<MissionRecord> findMissions(int userId) {
        ArrayList<MissionRecord> arrayList;
        // The 1 is the placeholder count.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from missionentity where userId = ?", 1);
        acquire.bindLong(1, userId);
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("mission");
            // The list is presized to the row count. No match gives an empty list, never null.
            ArrayList<MissionRecord> arrayList2 = new ArrayList<>(query.getCount());
            while (true) {
                if (!query.moveToNext()) {
                    arrayList = arrayList2;
                    break;
                }
                MissionRecord missionRecordRetrievedDaoRegistry = new MissionRecord(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), MissionJsonConverter.fromJson(query.getString(columnIndexOrThrow3)));
                arrayList = arrayList2;
                arrayList.add(missionRecordRetrievedDaoRegistry);
                arrayList2 = arrayList;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
