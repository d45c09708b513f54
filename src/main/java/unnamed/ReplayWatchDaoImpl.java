/*
 * Implements the replay watch record DAO on a Room database. It inserts records, deletes a user's
 * records for an episode up to a given time, and reads all records of a user. Each write runs in a
 * transaction that is marked successful only after the statement completes, so a thrown exception
 * rolls it back. The insert adapter and delete statement are built once for each DAO and reused,
 * while the select query is acquired and released on every call.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord;

import java.util.ArrayList;
import java.util.List;

public final class ReplayWatchDaoImpl implements ReplayWatchRecordDao {
    private final EntityInsertionAdapter __insertionAdapterOfReplayWatchRecord;
    private final SharedSQLiteStatement __preparedStmtOfDeleteRecords;
    private final RoomDatabase __db;

    public ReplayWatchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Placeholders 1 to 6 must be bound in the column order of the query: userId, episodeId,
        // startWatchTime, durationInSeconds, startNpt, endNpt.
        this.__insertionAdapterOfReplayWatchRecord = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts with an existing key replaces that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `replay_watch_record_table`(`userId`,`episodeId`,`startWatchTime`,`durationInSeconds`,`startNpt`,`endNpt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value) {
                ReplayWatchRecord entity = (ReplayWatchRecord) value;
                stmt.bindLong(1, entity.getUserId());
                stmt.bindLong(2, entity.getEpisodeId());
                stmt.bindLong(3, entity.getStartWatchTime());
                stmt.bindLong(4, entity.getDurationInSeconds());
                stmt.bindLong(5, entity.getStartNpt());
                stmt.bindLong(6, entity.getEndNpt());
            }
        };
        // One compiled statement is reused across calls, so every acquire must be paired with a
        // release, as deleteRecords does in finally.
        this.__preparedStmtOfDeleteRecords = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                // Matches rows whose startWatchTime is at or before the given time; for example,
                // timestamp 500 deletes rows at 400 and 500 but keeps one at 501.
                return "DELETE FROM replay_watch_record_table WHERE userId = ?  AND episodeId = ? AND startWatchTime <= ?";
            }
        };
    }

    @Override
    public final void insert(ReplayWatchRecord record) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfReplayWatchRecord.insert(record);
            // If this line is not reached, endTransaction rolls back the insert.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void deleteRecords(long timestamp, int userId, int episodeId) {
        // The argument order differs from the placeholders: timestamp is the method's first
        // parameter but binds to the third placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecords.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, userId);
            _stmt.bindLong(2, episodeId);
            _stmt.bindLong(3, timestamp);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, so the next call can reuse the statement.
            __preparedStmtOfDeleteRecords.release(_stmt);
        }
    }

    @Override
    public final List<ReplayWatchRecord> getRecords(int userId) {
        final String _sql = "SELECT * FROM replay_watch_record_table WHERE userId = ?";
        // Takes a pooled query with one bind argument; it is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
            final int _cursorIndexOfStartWatchTime = _cursor.getColumnIndexOrThrow("startWatchTime");
            final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("durationInSeconds");
            final int _cursorIndexOfStartNpt = _cursor.getColumnIndexOrThrow("startNpt");
            final int _cursorIndexOfEndNpt = _cursor.getColumnIndexOrThrow("endNpt");
            // The list is sized from the row count; a user with no rows gets an empty list, not
            // null.
            final List<ReplayWatchRecord> _result = new ArrayList<ReplayWatchRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ReplayWatchRecord _item;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final long _tmpStartWatchTime;
                _tmpStartWatchTime = _cursor.getLong(_cursorIndexOfStartWatchTime);
                final long _tmpDurationInSeconds;
                _tmpDurationInSeconds = _cursor.getLong(_cursorIndexOfDurationInSeconds);
                final long _tmpStartNpt;
                _tmpStartNpt = _cursor.getLong(_cursorIndexOfStartNpt);
                final long _tmpEndNpt;
                _tmpEndNpt = _cursor.getLong(_cursorIndexOfEndNpt);
                _item = new ReplayWatchRecord(_tmpUserId,_tmpEpisodeId,_tmpStartWatchTime,_tmpDurationInSeconds,_tmpStartNpt,_tmpEndNpt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
