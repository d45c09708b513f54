/*
 * Room data access for the Lesson table. Every write wraps its statement in a transaction that is
 * marked successful only after the statement returns, so an exception ends the transaction without
 * committing. insert fails on an existing key, setLessons replaces rows with a matching key,
 * update rewrites the row with the lesson's id, clear deletes every row and getLessons reads them
 * all back. The commodity list is stored as one JSON text column, converted both ways by
 * CommodityJsonConverter.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.vallenix.android.zebramath.lesson.data.Commodity;
import com.vallenix.android.zebramath.lesson.data.Lesson;

import java.util.ArrayList;
import java.util.List;

public final class LessonDaoImpl extends LessonDataSource {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityInsertionAdapter replaceAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;

    @Override
    public final void update(Object entity) {
        Lesson lesson = (Lesson) entity;
        // endTransaction in the finally block always runs. Without setTransactionSuccessful having
        // been reached, the change is not committed.
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(lesson);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final void insert(Object entity) {
        Lesson lesson = (Lesson) entity;
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(lesson);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public LessonDaoImpl(RoomDatabase database) {
        this.database = database;
        // Parameters bind in the column order of the statement. nullif(?, 0) turns a lesson id of
        // 0 into NULL in the inserted row.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR FAIL INTO `Lesson`(`id`,`lessonType`,`lessonTypeDesc`,`commodityList`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Lesson lesson = (Lesson) entity;
                statement.bindLong(1, lesson.getId());
                statement.bindLong(2, lesson.getLessonType());
                // A null description is bound explicitly with bindNull rather than passed to
                // bindString.
                if (lesson.getLessonTypeDesc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, lesson.getLessonTypeDesc());
                }

                String commodityJson = CommodityJsonConverter.toJson(lesson.getCommodityList());
                // The converter may return null, which is stored as a NULL column.
                if (commodityJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, commodityJson);
                }

            }
        };
        // Same binding as insertAdapter; only the conflict clause differs. setLessons uses it so
        // that existing rows are overwritten.
        this.replaceAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `Lesson`(`id`,`lessonType`,`lessonTypeDesc`,`commodityList`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Lesson lesson = (Lesson) entity;
                statement.bindLong(1, lesson.getId());
                statement.bindLong(2, lesson.getLessonType());
                if (lesson.getLessonTypeDesc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, lesson.getLessonTypeDesc());
                }

                String commodityJson = CommodityJsonConverter.toJson(lesson.getCommodityList());
                if (commodityJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, commodityJson);
                }

            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // The id is both set and used in the WHERE clause with the same value, so an
                // update never moves a row to another key. OR FAIL aborts the statement on a
                // constraint conflict.
                return "UPDATE OR FAIL `Lesson` SET `id` = ?,`lessonType` = ?,`lessonTypeDesc` = ?,`commodityList` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Lesson lesson = (Lesson) entity;
                statement.bindLong(1, lesson.getId());
                statement.bindLong(2, lesson.getLessonType());
                if (lesson.getLessonTypeDesc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, lesson.getLessonTypeDesc());
                }

                String commodityJson = CommodityJsonConverter.toJson(lesson.getCommodityList());
                if (commodityJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, commodityJson);
                }

                // Binds the WHERE id, the fifth parameter.
                statement.bindLong(5, lesson.getId());
            }
        };
        // A single reusable statement that clear acquires and releases on each call.
        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "delete from lesson";
            }
        };
    }

    @Override
    public final void setLessons(Lesson... lessons) {
        this.database.beginTransaction();

        try {
            // Writes all lessons in one transaction, so either every row is written or, on an
            // exception, none is committed.
            this.replaceAdapter.insert(lessons);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final void clear() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to the shared statement even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }

    }

    @Override
    public final List<Lesson> getLessons() {
        // The query has no bound arguments, hence the count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from lesson", 0);
        Cursor cursor = this.database.query(query);

        List<Lesson> result;
        try {
            // getColumnIndexOrThrow fails fast if the table lacks a column the Lesson constructor
            // needs.
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int lessonTypeColumn = cursor.getColumnIndexOrThrow("lessonType");
            int lessonTypeDescColumn = cursor.getColumnIndexOrThrow("lessonTypeDesc");
            int commodityListColumn = cursor.getColumnIndexOrThrow("commodityList");
            // Sized to the row count, so the list does not grow while filling.
            List<Lesson> lessons = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                int lessonType = cursor.getInt(lessonTypeColumn);
                // A NULL description comes back as null, and the commodity list is parsed back
                // from its JSON column.
                String lessonTypeDesc = cursor.getString(lessonTypeDescColumn);
                List<Commodity> commodityList = CommodityJsonConverter.fromJson(cursor.getString(commodityListColumn));
                Lesson lesson = new Lesson(id, lessonType, lessonTypeDesc, commodityList);
                lessons.add(lesson);
            }

            result = lessons;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }
}
