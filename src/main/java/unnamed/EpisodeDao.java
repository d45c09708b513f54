/*
 * Stores EpisodeRecord objects in the EpisodeEntity table as an id, a userId and the episode
 * serialized to JSON through EpisodeJsonConverter. insert and update each wrap a single adapter
 * call in their own database transaction. findEpisode reads back at most one record for an id and
 * user pair and turns the JSON column back into an episode. The two statement adapters are built
 * once in the constructor and bind columns in the same id, userId, episode order.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

public final class EpisodeDao extends EpisodeRecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public final void update(Object entity) {
        EpisodeRecord record = (EpisodeRecord) entity;
        // setTransactionSuccessful is reached only if the adapter call returns; if it throws,
        // endTransaction in finally rolls the write back.
        this.database.beginTransaction();
        try {
            // The count of changed rows that handle returns is dropped, so an update that matches
            // no row completes silently.
            this.updateAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(Object entity) {
        EpisodeRecord record = (EpisodeRecord) entity;
        this.database.beginTransaction();
        try {
            // INSERT OR FAIL makes a constraint conflict throw instead of overwriting, and the
            // transaction then rolls back.
            this.insertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public EpisodeDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR FAIL INTO `EpisodeEntity`(`id`,`userId`,`episode`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                EpisodeRecord record = (EpisodeRecord) entity;
                statement.bindLong(1, record.getId());
                statement.bindLong(2, record.getUserId());
                String episodeJson = EpisodeJsonConverter.toJson(record.getEpisode());
                // A null converter result binds NULL to column 3; bindString is used only for
                // non-null JSON.
                if (episodeJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, episodeJson);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // The WHERE clause takes the same record's id and userId, so SET writes those key
                // columns back unchanged and only the episode JSON actually changes.
                return "UPDATE OR FAIL `EpisodeEntity` SET `id` = ?,`userId` = ?,`episode` = ? WHERE `id` = ? AND `userId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                EpisodeRecord record = (EpisodeRecord) entity;
                statement.bindLong(1, record.getId());
                statement.bindLong(2, record.getUserId());
                String episodeJson = EpisodeJsonConverter.toJson(record.getEpisode());
                if (episodeJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, episodeJson);
                }
                // Positions 4 and 5 fill the WHERE clause and must repeat the key values bound at
                // 1 and 2.
                statement.bindLong(4, record.getId());
                statement.bindLong(5, record.getUserId());
            }
        };
    }

    @Override
    public final EpisodeRecord findEpisode(int episodeId, int userId) {
        // The 2 tells Room how many arguments to reserve for the pooled query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from episodeentity where id = ? and userId = ?", 2);
        query.bindLong(1, episodeId);
        query.bindLong(2, userId);
        Cursor cursor = this.database.query(query);
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int userIdColumn = cursor.getColumnIndexOrThrow("userId");
            int episodeColumn = cursor.getColumnIndexOrThrow("episode");
            // Stays null when no row matches, so callers get null rather than an exception.
            EpisodeRecord record = null;
            if (cursor.moveToFirst()) {
                // Only the first row is read if several match. A NULL episode column is passed to
                // fromJson as null.
                record = new EpisodeRecord(cursor.getInt(idColumn), cursor.getInt(userIdColumn), EpisodeJsonConverter.fromJson(cursor.getString(episodeColumn)));
            }
            return record;
        } finally {
            // Cursor close and query release happen in finally, so they run even when
            // getColumnIndexOrThrow throws for a missing column.
            cursor.close();
            query.release();
        }
    }
}
