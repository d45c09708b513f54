/*
 * Maps LogItems to and from common_log_table rows through Room's low-level classes. The insertion
 * adapter binds each field in the column order of its INSERT. insert runs that adapter in a
 * transaction, and getLogs rebuilds LogItems from cursor rows with the same Gson instance.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bramenia.android.common.log.model.CommonLogHeader;
import com.bramenia.android.common.log.model.CommonLogPriority;
import com.bramenia.android.common.log.model.LogItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * common_log_table rows: header and extras are stored as JSON, priority by name.
 */
public final class CommonLogDaoImpl extends CommonLogDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LogItem> insertAdapter;
    /**
     * The header is written and read back as a CommonLogHeader, and the extras as a
     * String-to-String map.
     */
    private final Gson gson = new Gson();

    public CommonLogDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LogItem>(database) {
            @Override
            public String createQuery() {
                // id 0 binds NULL so AUTOINCREMENT assigns a new one.
                return "INSERT OR ABORT INTO `common_log_table`(`header`,`url`,`network_state`,`extras`,`category`,`priority`,`timestamp`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogItem item) {
                statement.bindString(1, gson.toJson(item.getHeader()));
                statement.bindString(2, item.getUrl());
                statement.bindLong(3, item.getNetworkStatus());
                statement.bindString(4, gson.toJson(item.getExtras()));
                statement.bindString(5, item.getCategory());
                // The priority is stored by constant name, so renaming a CommonLogPriority
                // constant makes older rows fail valueOf in getLogs.
                statement.bindString(6, item.getPriority().name());
                statement.bindLong(7, item.getTimestamp());
                statement.bindLong(8, item.getId());
            }
        };
    }

    @Override
    public long insert(LogItem item) {
        // If the insert throws, success is never marked, and endTransaction in the finally block
        // rolls the insert back.
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LogItem> getLogs(int limit) {
        // Rows come out oldest timestamp first, with id breaking ties; the 1 is the count of bind
        // arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM common_log_table ORDER BY timestamp, id LIMIT ?", 1);
        query.bindLong(1, limit);
        Cursor cursor = database.query(query);
        try {
            // The list is sized from the cursor's row count, which the LIMIT caps at limit.
            List<LogItem> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CommonLogHeader header = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("header")), CommonLogHeader.class);
                // The anonymous TypeToken keeps the Map<String, String> type argument that a plain
                // class literal would lose.
                Map<String, String> extras = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("extras")),
                        new TypeToken<Map<String, String>>() { }.getType());
                // An unknown priority name makes valueOf throw IllegalArgumentException out of
                // getLogs; the finally block still runs.
                result.add(new LogItem(header,
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("network_state")),
                        extras,
                        cursor.getString(cursor.getColumnIndexOrThrow("category")),
                        CommonLogPriority.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("priority"))),
                        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("id"))));
            }
            return result;
        } finally {
            // Closes the cursor, then returns the query to Room's pool, even when mapping a row
            // throws.
            cursor.close();
            query.release();
        }
    }
}
