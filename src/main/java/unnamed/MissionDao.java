/*
 * Stores MissionRecord objects in the MissionEntity table as an id, a userId and the mission
 * serialized to JSON through MissionJsonConverter. There are three write paths: insert fails on a
 * conflict, saveMissions replaces conflicting rows, and update rewrites a row matched by id and
 * userId. deleteMissions removes every row of one user, and findMissions returns them all as a
 * list. Each write runs inside its own transaction, which is committed only when the write returns
 * normally.
 */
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

public final class MissionDao extends MissionRecordDao {
    /**
     * A reusable compiled statement: every acquire must be paired with release, as deleteMissions
     * does in its finally block.
     */
    private final SharedSQLiteStatement deleteAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    /**
     * INSERT OR REPLACE removes any row that conflicts with the new one and then inserts it, so
     * saving a mission again overwrites it instead of failing.
     */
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
                // Rows are matched by the record's own id and userId, so only the mission JSON
                // actually changes. A record with no stored row changes nothing and raises no
                // error.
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
                // WHERE arguments 4 and 5 repeat the key from positions 1 and 2.
                statement.bindLong(4, record.getId());
                statement.bindLong(5, record.getUserId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "delete from missionentity where userId = ?";
            }
        };
    }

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

    @Override
    public final void deleteMissions(int userId) {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it stays held during the whole delete.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.bindLong(1, userId);
            // The number of deleted rows is ignored; a user with no missions is not an error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public final List<MissionRecord> findMissions(int userId) {
        ArrayList<MissionRecord> result;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from missionentity where userId = ?", 1);
        query.bindLong(1, userId);
        Cursor cursor = this.database.query(query);
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int userIdColumn = cursor.getColumnIndexOrThrow("userId");
            int missionColumn = cursor.getColumnIndexOrThrow("mission");
            // The list is sized from the row count up front. It is returned empty, never null,
            // when the user has no rows.
            ArrayList<MissionRecord> records = new ArrayList<>(cursor.getCount());
            while (true) {
                if (!cursor.moveToNext()) {
                    result = records;
                    break;
                }
                // A NULL mission column is passed to fromJson as null; how that converts depends
                // on the converter.
                MissionRecord record = new MissionRecord(cursor.getInt(idColumn), cursor.getInt(userIdColumn), MissionJsonConverter.fromJson(cursor.getString(missionColumn)));
                records.add(record);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
