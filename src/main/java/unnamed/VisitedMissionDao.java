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
 * Room DAO for the VisitedMissionId table. Rows are keyed by id alone and carry an int date.
 */
public final class VisitedMissionDao extends DailyRecordDao {
    private final SharedSQLiteStatement deleteAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public final void update(Object obj) {
        DailyRecord dailyRecord = (DailyRecord) obj;
        this.database.beginTransaction();
        try {
            EntityDeletionOrUpdateAdapter entityUpdateAdapter = this.updateAdapter;
            entityUpdateAdapter.handle(dailyRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(Object obj) {
        DailyRecord dailyRecord = (DailyRecord) obj;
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
                return "INSERT OR FAIL INTO `VisitedMissionId`(`id`,`date`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                DailyRecord dailyRecord = (DailyRecord) obj;
                // The int id and date are widened to long for binding.
                statement.bindLong(1, (long) dailyRecord.getId());
                statement.bindLong(2, (long) dailyRecord.getDate());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // Only id is in WHERE, so an update may change a row's date.
                return "UPDATE OR FAIL `VisitedMissionId` SET `id` = ?,`date` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                DailyRecord dailyRecord = (DailyRecord) obj;
                statement.bindLong(1, (long) dailyRecord.getId());
                statement.bindLong(2, (long) dailyRecord.getDate());
                statement.bindLong(3, (long) dailyRecord.getId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // "<>" deletes rows whose date differs from the argument. With rows dated 20, 21
                // and 21, deleteRecords(21) keeps the two rows dated 21.
                return "delete from visitedmissionid where date <> ?";
            }
        };
    }

    /**
     * This keeps only validDate's rows, in one transaction, and the statement is released in the
     * finally block.
     */
    @Override
    public final void deleteRecords(int validDate) {
        SupportSQLiteStatement acquire = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            acquire.bindLong(1, (long) validDate);
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(acquire);
        }
    }

    @Override
    public final List<DailyRecord> findRecords(int date) {
        ArrayList<DailyRecord> arrayList;
        // No matching date gives an empty list, never null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from visitedmissionid where date = ?", 1);
        acquire.bindLong(1, (long) date);
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("date");
            ArrayList<DailyRecord> arrayList2 = new ArrayList<>(query.getCount());
            while (true) {
                if (!query.moveToNext()) {
                    arrayList = arrayList2;
                    break;
                }
                DailyRecord dailyRecord = new DailyRecord(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2));
                arrayList = arrayList2;
                arrayList.add(dailyRecord);
                arrayList2 = arrayList;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
