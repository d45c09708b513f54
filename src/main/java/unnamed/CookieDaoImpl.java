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
 * Each write runs between database.e() and database.f(), and database.g() is reached only when the
 * statement returns without throwing.
 */
public final class CookieDaoImpl extends CookieStore2 {
    @Override
    public final void update(Object obj) {
        Cookie cookie = (Cookie) obj;
        this.database.beginTransaction();
        try {
            // If the adapter throws, g() is skipped, f() still runs in the finally block, and the
            // exception reaches the caller.
            this.updateAdapter.handle(cookie);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(Object obj) {
        Cookie cookie = (Cookie) obj;
        this.database.beginTransaction();
        try {
            // INSERT OR FAIL makes a constraint violation abort with an error that propagates out
            // of insert.
            this.insertAdapter.insert(cookie);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public final void removeCookie(String key) {
        // The statement is taken before the try and handed back to deleteByKeyStatement in the
        // finally block, after f(), so it is returned even when the delete throws.
        SupportSQLiteStatement acquire = deleteByKeyStatement.acquire();
        this.database.beginTransaction();
        try {
            if (key == null) {
                acquire.bindNull(1);
            } else {
                acquire.bindString(1, key);
            }
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteByKeyStatement.release(acquire);
        }
    }

    @Override
    public final void clearCookies() {
        SupportSQLiteStatement acquire = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(acquire);
        }
    }

    @Override
    public final List<Cookie> getCookies() {
        // An empty table yields an empty list, never null; the list is presized from the cursor
        // count.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from cookie", 0);
        Cursor query = this.database.query(acquire);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent; the
            // finally block still closes the cursor and releases the query.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("key");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("value");
            ArrayList<Cookie> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                arrayList.add(new Cookie(string, string2));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final String getCookieValue(String key) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select value from cookie where `key` = ?", 1);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        Cursor query = this.database.query(acquire);
        try {
            // Only the first matching row is read; no match returns null.
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    private final SharedSQLiteStatement deleteByKeyStatement;
    private final SharedSQLiteStatement deleteAllStatement;


    public CookieDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            // binds key and value to the insert statement
            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                Cookie entity = (Cookie) obj;
                if (entity.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, entity.getValue());
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT OR FAIL INTO `Cookie`(`key`,`value`) VALUES (?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "UPDATE OR FAIL `Cookie` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            // binds key and value, then the key again for the WHERE clause
            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                Cookie entity = (Cookie) obj;
                if (entity.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, entity.getValue());
                }
                // Position 3 feeds the WHERE clause and reuses the key from position 1, so a row
                // is always matched by the key it keeps; this update cannot rename a key.
                if (entity.getKey() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, entity.getKey());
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
