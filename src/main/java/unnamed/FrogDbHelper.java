/*
 * Keeps key/value records in one SQLite table whose columns are key, value and a time column.
 * queryRecent reads the newest rows by time up to a limit, and count reports how many rows there
 * are. The schema version is fixed at 1 and upgrades do nothing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FrogDbHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "frogKeyValueTable";
    private static final String COL_KEY = "_key";
    private static final String COL_VALUE = "_value";
    private static final String COL_TIME = "_time";

    public FrogDbHelper(Context context) {
        this(context, "frogKeyValueDB");
    }

    /**
     * Version 1 is fixed, and the name chooses the database file, so separate names give separate
     * stores.
     */
    public FrogDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Dropping first means a create always ends with only this schema.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // The key is the primary key, so each key can appear in only one row.
        database.execSQL(String.format("CREATE TABLE %s (%s VARCHAR PRIMARY KEY, %s TEXT, %s BIGINT)", TABLE_NAME, COL_KEY, COL_VALUE, COL_TIME));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase oldDb, int oldVersion, int newVersion) {}

    /**
     * Returns up to limit key/value pairs ordered by time, newest first; with limit 50 the query
     * gets ORDER BY _time DESC LIMIT 50, and rows with equal times have no set order.
     */
    public final List<Pair<String, String>> queryRecent(int limit) {
        List<Pair<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The writable database is opened even for this read, and the call creates the
            // database if it does not exist yet.
            cursor = getWritableDatabase().query(TABLE_NAME, new String[]{COL_KEY, COL_VALUE}, null, null, null, null,
                                                 String.format(Locale.getDefault(), " %s DESC", COL_TIME),
                                                 String.format(Locale.getDefault(), " %d ", limit));
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex(COL_KEY));
                String value = cursor.getString(cursor.getColumnIndex(COL_VALUE));
                list.add(new Pair<>(key, value));
            }
            // An empty table yields an empty list rather than null.
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final int count() {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
            // COUNT(*) always yields one row; the 0 branch covers only a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
