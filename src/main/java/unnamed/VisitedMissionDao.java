/*
 * Keeps mission ids recorded for a given date in the VisitedMissionId table, as two integer
 * columns, id and date. insert and update write single DailyRecord rows, each in its own
 * transaction. findRecords lists the rows stored for one date. deleteRecords keeps only the rows
 * whose date equals the given value and removes all the others.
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

public final class VisitedMissionDao extends DailyRecordDao {
    /**
     * A pooled statement reused across deleteRecords calls; acquire and release are paired around
     * each use.
     */
    private final SharedSQLiteStatement deleteAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public final void update(Object entity) {
        DailyRecord dailyRecord = (DailyRecord) entity;
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(dailyRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(Object entity) {
        DailyRecord dailyRecord = (DailyRecord) entity;
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(dailyRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public VisitedMissionDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // INSERT OR FAIL makes a conflicting insert throw, and the transaction rolls back.
                return "INSERT OR FAIL INTO `VisitedMissionId`(`id`,`date`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                DailyRecord dailyRecord = (DailyRecord) entity;
                statement.bindLong(1, dailyRecord.getId());
                statement.bindLong(2, dailyRecord.getDate());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // Rows are matched by id alone, so only the date column effectively changes.
                return "UPDATE OR FAIL `VisitedMissionId` SET `id` = ?,`date` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                DailyRecord dailyRecord = (DailyRecord) entity;
                statement.bindLong(1, dailyRecord.getId());
                statement.bindLong(2, dailyRecord.getDate());
                statement.bindLong(3, dailyRecord.getId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // The comparison is "not equal", so the given date is the one kept. For example,
                // with rows dated 5, 6 and 6, deleteRecords(6) removes the one dated 5.
                return "delete from visitedmissionid where date <> ?";
            }
        };
    }

    @Override
    public final void deleteRecords(int validDate) {
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.bindLong(1, validDate);
            // The number of deleted rows is discarded.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public final List<DailyRecord> findRecords(int date) {
        // One argument slot is reserved for the date filter.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from visitedmissionid where date = ?", 1);
        statement.bindLong(1, date);
        Cursor cursor = this.database.query(statement);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            // Sized from the row count; an unmatched date yields an empty list, never null.
            ArrayList<DailyRecord> records = new ArrayList<>(cursor.getCount());
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                // Both columns are read with getInt, so values outside the int range would not
                // come back unchanged.
                DailyRecord dailyRecord = new DailyRecord(cursor.getInt(idIndex), cursor.getInt(dateIndex));
                records.add(dailyRecord);
            }
            return records;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
