/*
 * Lazily created singleton around a SQLite helper for "webapp_db" at version 1, opened with the
 * application context. The helper's onCreate and onUpgrade create and change nothing, so querying
 * a table that doesn't exist throws an SQLiteException. getUserTableName suffixes a name with the
 * configured user id, and getKeyValue reads the row whose key column matches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.webapp.database.KeyValue;

public class WebAppDatabase {

    public WebAppDbHelper dbHelper;
    /**
     * Volatile so the double-checked read never sees a partly built instance.
     */
    private static volatile WebAppDatabase instance;

    public static WebAppDatabase getInstance() {
        if (instance == null) {
            synchronized (WebAppDatabase.class) {
                if (instance == null) {
                    instance = new WebAppDatabase();
                }
            }
        }
        return instance;
    }

    private WebAppDatabase() {
        dbHelper = new WebAppDbHelper(LiveAndroid.getApplication());
    }

    public static final class WebAppDbHelper extends SQLiteOpenHelper {

        public WebAppDbHelper(Context context) {
            this(context, "webapp_db");
        }

        private WebAppDbHelper(Context context, String dbName) {
            super(context, dbName, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static String getUserTableName(String tableName) {
        // Example: "events" with user id 42 gives "events_42".
        return tableName + "_" + LiveAndroid.getConfig().getUserId();
    }

    public final KeyValue getKeyValue(String tableName, String key) {
        KeyValue value = null;
        Cursor cursor = null;
        try {
            // getWritableDatabase may throw; the finally still runs, and cursor is still null
            // until query returns.
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String selection = "key" + "=?";
            String[] args = {key};
            cursor = database.query(tableName, null, selection, args, null, null, null, null);
            // If several rows share the key, each one overwrites value, so the last row returned
            // wins; with no match the result is null.
            while (cursor.moveToNext()) {
                int keyIndex = cursor.getColumnIndex("key");
                int valueIndex = cursor.getColumnIndex("value");
                String findKey = cursor.getString(keyIndex);
                String findValue = cursor.getString(valueIndex);
                value = new KeyValue(findKey, findValue);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return value;
    }
}
