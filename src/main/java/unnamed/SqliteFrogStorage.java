/*
 * Stores event JSON in a SQLite key/value table through FrogDbHelper. Each public method holds the
 * instance lock, so a put from the write thread and a query or delete from the flush thread run
 * one after the other.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SqliteFrogStorage implements FrogStorage {
    private FrogDbHelper helper;

    public SqliteFrogStorage(Context context) {
        this(new FrogDbHelper(context));
    }

    public SqliteFrogStorage(FrogDbHelper helper) {
        this.helper = helper;
    }

    public final synchronized void put(String key, String value) {
        FrogDbHelper helper = this.helper;
        ContentValues values = new ContentValues();
        values.put("_key", key);
        values.put("_value", value);
        // Each row also records the time at which it was written.
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        // 5 replaces an existing row with the same key
        helper.getWritableDatabase().insertWithOnConflict("frogKeyValueTable", null, values, 5);
    }

    public final synchronized List<Pair<String, String>> queryRecent(int number) {
        return this.helper.queryRecent(number);
    }

    public final void remove(Collection<String> keys) {
        synchronized (this) {
            // All deletes run in one transaction: they commit together, and an exception part way
            // rolls back the ones already made.
            SQLiteDatabase db = this.helper.getWritableDatabase();
            db.beginTransaction();

            try {
                Iterator<String> iterator = keys.iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The table and column names are formatted into the statement, while the key
                    // is bound as a parameter.
                    db.execSQL(String.format("delete from %s where %s=?", new Object[]{"frogKeyValueTable", "_key"}), new Object[]{key});
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }

    public final synchronized int count() {
        return this.helper.count();
    }
}
