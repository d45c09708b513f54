/*
 * Provides data access for the RoomEntity table, whose rows are keyed by id and userId and carry a
 * room value stored as JSON text. Two prepared adapters are built once from the database: one
 * inserts rows and one updates a row matched by both key columns. Each converts the room with
 * RoomJsonConverter.toJson. insert and update run inside a transaction that is committed only when
 * the adapter call returns. findRoom reads the first matching row back through
 * RoomJsonConverter.fromJson, or returns null.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

public final class RoomEntityDao2 extends RoomProvider {
	private final EntityInsertionAdapter insertionAdapter;

	private final EntityDeletionOrUpdateAdapter updateAdapter;

	private final RoomDatabase database;

	public RoomEntityDao2(RoomDatabase database) {
		this.database = database;

		this.insertionAdapter = new EntityInsertionAdapter(database) {

			@Override
			public final String createQuery() {
				// OR FAIL makes a conflicting row, such as a duplicate key, raise an error. That
				// error escapes insert and so skips the commit.
				return "INSERT OR FAIL INTO `RoomEntity`(`id`,`userId`,`room`) VALUES (?,?,?)";
			}

			@Override
			public final void bind(SupportSQLiteStatement statement, Object object) {
				RoomEntity entity = (RoomEntity) object;
				statement.bindLong(1, entity.getId());

				statement.bindLong(2, entity.getUserId());

				String _tmp;
				_tmp = RoomJsonConverter.toJson(entity.getRoom());
				// A room that converts to null JSON is stored as SQL NULL instead of a string.
				if (_tmp == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, _tmp);
				}
			}
		};

		this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {

			@Override
			public final String createQuery() {
				// Parameters 4 and 5 pick the row. Because both come from the same entity, id and
				// userId are rewritten with their current values, and only room really changes.
				return "UPDATE OR FAIL `RoomEntity` SET `id` = ?,`userId` = ?,`room` = ? WHERE `id` = ? AND `userId` = ?";
			}

			@Override
			public final void bind(SupportSQLiteStatement statement, Object object) {
				RoomEntity entity = (RoomEntity) object;
				statement.bindLong(1, entity.getId());

				statement.bindLong(2, entity.getUserId());

				String _tmp;
				_tmp = RoomJsonConverter.toJson(entity.getRoom());
				if (_tmp == null) {
					statement.bindNull(3);
				} else {
					// The JSON text is bound the same way as for insert.
					statement.bindString(3, _tmp);
				}

				// The WHERE parameters are filled with the entity's own key.
				statement.bindLong(4, entity.getId());

				statement.bindLong(5, entity.getUserId());
			}
		};
	}

	@Override
	public final void insert(Object object) {
		RoomEntity roomEntity = (RoomEntity) object;
		// setTransactionSuccessful is reached only if the insert returns. If it throws,
		// endTransaction rolls the insert back.
		this.database.beginTransaction();
		try {
			insertionAdapter.insert(roomEntity);
			database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public final RoomEntity findRoom(int roomid, int userId) {
		// The pooled query is created with room for exactly 2 arguments, bound next in order.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from roomentity where id = ? and userId = ?", 2);
		query.bindLong(1, roomid);
		query.bindLong(2, userId);

		Cursor cursor = database.query(query);
		try {
			// Throws IllegalArgumentException if the result has no such column.
			int id = cursor.getColumnIndexOrThrow("id");
			int userId2 = cursor.getColumnIndexOrThrow("userId");
			int room = cursor.getColumnIndexOrThrow("room");

			RoomEntity result;
			// Only the first row is read. No match gives null, so callers must handle a missing
			// room.
			if (cursor.moveToFirst()) {
				result = new RoomEntity(cursor.getInt(id), cursor.getInt(userId2), RoomJsonConverter.fromJson(cursor.getString(room)));

			} else {
				result = null;
			}
			return result;
		} finally {
			// Runs on both return and exception, closing the cursor and handing the query back to
			// its pool.
			cursor.close();
			query.release();
		}
	}

	@Override
	public final void update(Object object) {
		RoomEntity roomEntity = (RoomEntity) object;
		this.database.beginTransaction();
		try {
			// No matching row updates nothing and raises no error. The transaction still commits.
			updateAdapter.handle(roomEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}
}
