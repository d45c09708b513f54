/*
 * Stores cookies as key/value rows in a Room table named cookie and reads them back. The
 * constructor builds one insert adapter, one update adapter and two shared delete statements, all
 * tied to the same RoomDatabase. The write methods run these inside a transaction. getCookies and
 * getCookieValue instead acquire a pooled RoomSQLiteQuery, read a Cursor and release both in
 * finally. Keys and values are bound as strings, or as SQL NULL when null, and parameter 1 is the
 * key in every statement here.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Each write runs between beginTransaction() and endTransaction(), and setTransactionSuccessful() is
 * reached only when the statement returns without throwing.
 */
public final class CookieDaoImpl extends CookieStore2 {
    /**
     * Matches the row by its current key and rewrites both columns. If no row has that key,
     * nothing changes and no error is raised, because the affected-row count from handle is not
     * used.
     */
    @Override
    public final void update(Object obj) {
        Cookie cookie = (Cookie) obj;
        this.database.beginTransaction();
        try {
            // If the adapter throws, setTransactionSuccessful() is skipped, endTransaction() still
            // runs in the finally block, and the exception reaches the caller.
            this.updateAdapter.handle(cookie);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses INSERT OR FAIL, so any constraint conflict makes the adapter throw. The transaction is
     * then not marked successful, and the exception propagates.
     */
    @Override
    public final void insert(Object obj) {
        Cookie cookie = (Cookie) obj;
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(cookie);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The database every adapter, statement, transaction and query in this class goes through.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused for every insert and update call.
     */
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * SQL's = never matches NULL, so removeCookie(null) binds NULL and deletes no rows.
     */
    @Override
    public final void removeCookie(String key) {
        // The statement is taken before the try and handed back to deleteByKeyStatement in the
        // finally block, after endTransaction(), so it is returned even when the delete throws.
        SupportSQLiteStatement statement = deleteByKeyStatement.acquire();
        this.database.beginTransaction();
        try {
            if (key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, key);
            }
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteByKeyStatement.release(statement);
        }
    }

    /**
     * Deletes every row in cookie. The statement takes no parameters, and an empty table just
     * affects zero rows.
     */
    @Override
    public final void clearCookies() {
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Column indexes are looked up once by name before the loop, and getColumnIndexOrThrow throws
     * if a column is missing. The list is presized with getCount(), so an empty table yields an
     * empty list rather than null.
     */
    @Override
    public final List<Cookie> getCookies() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cookie", 0);
        Cursor cursor = this.database.query(query);
        try {
            int keyIndex = cursor.getColumnIndexOrThrow("key");
            int valueIndex = cursor.getColumnIndexOrThrow("value");
            ArrayList<Cookie> cookies = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                String value = cursor.getString(valueIndex);
                cookies.add(new Cookie(key, value));
            }
            return cookies;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the value from the first row the cursor yields for that key, or null when no row
     * matches. A null key binds NULL, which = never matches, so that call also returns null.
     */
    @Override
    public final String getCookieValue(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select value from cookie where `key` = ?", 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        Cursor cursor = this.database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Each SharedSQLiteStatement lends out a compiled statement on acquire and takes it back on
     * release, so every use pairs the two in try/finally.
     */
    private final SharedSQLiteStatement deleteByKeyStatement;
    private final SharedSQLiteStatement deleteAllStatement;


    /**
     * Each anonymous subclass only supplies SQL through createQuery and, for the adapters, a bind
     * step. Binding writes SQL NULL for a null key or value instead of a string.
     */
    public CookieDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            // binds key and value to the insert statement
            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                Cookie entity = (Cookie) obj;
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getValue());
                }
            }

            @Override
            public final String createQuery() {
                // Columns are listed as key then value, matching bind indexes 1 and 2.
                return "INSERT OR FAIL INTO `Cookie`(`key`,`value`) VALUES (?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // SET `key` receives the same key as the WHERE clause, so an update can only
                // change the value of an existing row.
                return "UPDATE OR FAIL `Cookie` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            // binds key and value, then the key again for the WHERE clause
            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                Cookie entity = (Cookie) obj;
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getValue());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKey());
                }
            }
        };
        this.deleteByKeyStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                return "delete from cookie where `key` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                return "delete from cookie";
            }
        };
    }
}
