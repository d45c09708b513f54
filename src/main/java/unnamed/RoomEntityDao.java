/*
 * Room-style data access for ParentRoomEntity rows keyed by id and userId, with the room field
 * stored as a JSON string column. The constructor builds one insertion adapter and one update
 * adapter over the shared RoomDatabase. insert and update each run their adapter inside a
 * transaction, and findParentRoom reads at most one row back through a pooled query.
 * ParentRoomJsonConverter converts the room value in both directions, so its output format is the
 * column format.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

public final class RoomEntityDao extends ParentRoomProvider {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public RoomEntityDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // OR FAIL makes a constraint violation throw; insert then never marks its
                // transaction successful, so endTransaction rolls it back.
                return "INSERT OR FAIL INTO `ParentRoomEntity`(`id`,`userId`,`room`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value) {
                ParentRoomEntity entity = (ParentRoomEntity) value;
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getUserId());
                // A null converter result is stored as SQL NULL, and fromJson later receives that
                // null from getString when the row is read.
                String _tmp = ParentRoomJsonConverter.toJson(entity.getRoom());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // The WHERE binds the same id and userId as the SET, so the key columns are
                // rewritten with their own values and only room actually changes.
                return "UPDATE OR FAIL `ParentRoomEntity` SET `id` = ?,`userId` = ?,`room` = ? WHERE `id` = ? AND `userId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value) {
                ParentRoomEntity entity = (ParentRoomEntity) value;
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getUserId());
                String _tmp = ParentRoomJsonConverter.toJson(entity.getRoom());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                stmt.bindLong(4, entity.getId());
                stmt.bindLong(5, entity.getUserId());
            }
        };
    }

    @Override
    public final void insert(Object entity) {
        ParentRoomEntity parentRoomEntity = (ParentRoomEntity) entity;
        // setTransactionSuccessful is reached only if the insert does not throw; endTransaction in
        // finally then commits, or rolls back after an exception.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(parentRoomEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void update(Object entity) {
        ParentRoomEntity parentRoomEntity = (ParentRoomEntity) entity;
        this.database.beginTransaction();
        try {
            // The row count returned by handle is ignored, so an entity with no matching row
            // changes nothing and raises no error.
            this.updateAdapter.handle(parentRoomEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ParentRoomEntity findParentRoom(int id, int userId) {
        // Taken from Room's query pool with two bind slots and returned by release in finally,
        // after the cursor is closed.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from ParentRoomEntity where id = ? and userId = ?", 2);
        statement.bindLong(1, id);
        statement.bindLong(2, userId);
        Cursor cursor = this.database.query(statement);
        try {
            // Fails with an exception if a column is missing, before any row is read.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int userIdIndex = cursor.getColumnIndexOrThrow("userId");
            int roomIndex = cursor.getColumnIndexOrThrow("room");
            ParentRoomEntity parentRoomEntity;
            // Only the first row is used; when nothing matches, the method returns null.
            if (cursor.moveToFirst()) {
                parentRoomEntity = new ParentRoomEntity(cursor.getInt(idIndex), cursor.getInt(userIdIndex), ParentRoomJsonConverter.fromJson(cursor.getString(roomIndex)));
            } else {
                parentRoomEntity = null;
            }
            return parentRoomEntity;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
