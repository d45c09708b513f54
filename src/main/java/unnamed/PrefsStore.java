/*
 * Stores string preferences in a database table keyed by an int group id and a key, and exposes a
 * group through the SharedPreferences.Editor interface. edit opens a transaction and returns an
 * editor whose put, remove and clear calls run SQL at once inside it; commit or apply ends that
 * transaction, so each edit call needs exactly one of them. Reads go through getString, with
 * getInt and getLong parsing the stored text.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Set;

/**
 * A pref table whose rows are grouped by an int id (one group per user or per store): the key is
 * (id, key). edit(id) writes into one group, get* read from it.
 */
public class PrefsStore extends DbTable {
    /**
     * The primary key (id, key) lets a key exist once per group; values are kept as text whatever
     * their Java type.
     */
    private static final String[][] COLUMNS = {{"id", "INTEGER", "NOT NULL"}, {"key", "TEXT", "NOT NULL"}, {"value", "TEXT", "NOT NULL"}};
    private static final String[] COLUMN_NAMES = {"id", "key", "value"};
    private static final String[] PRIMARY_KEYS = {"id", "key"};
    private static final String WHERE_ID_KEY = "id=? AND key=?";

    private final RowMapper<String> valueMapper = new RowMapper<String>() {
        @Override
        public String mapRow(Cursor cursor) throws Exception {
            // Column 0 is the single value column that getString selects.
            return cursor.getString(0);
        }
    };

    public PrefsStore(DatabaseHelper helper, int mode, String name, int version) {
        super(helper, mode, name, version);
    }

    @Override
    protected final String[][] getColumnDefs() {
        return COLUMNS;
    }

    @Override
    protected final String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected final String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    /** Starts a transaction; the editor's commit ends it. */
    public final SharedPreferences.Editor edit(int prefId) {
        beginTransaction();
        return new RawPrefTableBase(prefId);
    }

    public final String getString(int prefId, String key) {
        return queryOne(selectSql("value", WHERE_ID_KEY), valueMapper, prefId, key);
    }

    public final int getInt(int prefId, String key) {
        String value = getString(prefId, key);
        try {
            // Missing or non-numeric text yields 0; e.g. "12" gives 12, while a value stored by
            // putFloat as "1.5" gives 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final long getLong(int prefId, String key) {
        String value = getString(prefId, key);
        try {
            // Works like getInt, but a value beyond int range such as "3000000000" still parses.
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void put(int prefId, String key, String value) {
        // REPLACE overwrites any row with the same (id, key) and stamps the current time in
        // _updated_time.
        execSql("REPLACE INTO " + getTableName() + " (id,key,value,_updated_time) VALUES (?,?,?,?)",
                prefId, key, value, System.currentTimeMillis());
    }

    private void delete(int prefId, String key) {
        execSql(deleteWhere(WHERE_ID_KEY), prefId, key);
    }

    /** The editor of one id group. */
    public class RawPrefTableBase implements SharedPreferences.Editor {
        private final int prefId;

        RawPrefTableBase(int prefId) {
            this.prefId = prefId;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            // A null value removes the key instead of storing it, as SharedPreferences does.
            if (value == null) {
                delete(prefId, key);
            } else {
                put(prefId, key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            throw new UnsupportedOperationException("string sets are not stored");
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            put(prefId, key, String.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            put(prefId, key, String.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            put(prefId, key, String.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            // Stored as the text "true" or "false".
            put(prefId, key, String.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            delete(prefId, key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Deletes every key of this group only; other ids keep their rows.
            execSql(deleteWhere("id=?"), prefId);
            return this;
        }

        @Override
        public boolean commit() {
            // The writes have already run; this only ends the transaction opened by edit and
            // reports true.
            endTransaction();
            return true;
        }

        @Override
        public void apply() {
            endTransaction();
        }
    }
}
