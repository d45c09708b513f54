package unnamed;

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
        this.database.e();
        try {
            // If the adapter throws, g() is skipped, f() still runs in the finally block, and the
            // exception reaches the caller.
            this.updateAdapter.a(cookie);
            this.database.g();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final void insert(Object obj) {
        Cookie cookie = (Cookie) obj;
        this.database.e();
        try {
            // INSERT OR FAIL makes a constraint violation abort with an error that propagates out
            // of insert.
            this.insertAdapter.a(cookie);
            this.database.g();
        } finally {
            this.database.f();
        }
    }

    private final RoomDatabase database;
    private final ap insertAdapter;
    private final ao updateAdapter;

    @Override
    public final void removeCookie(String key) {
        // The statement is taken before the try and handed back to deleteByKeyStatement in the
        // finally block, after f(), so it is returned even when the delete throws.
        ah acquire = deleteByKeyStatement.b();
        this.database.e();
        try {
            if (key == null) {
                acquire.a(1);
            } else {
                acquire.a(1, key);
            }
            acquire.a();
            this.database.g();
        } finally {
            this.database.f();
            deleteByKeyStatement.a(acquire);
        }
    }

    @Override
    public final void clearCookies() {
        ah acquire = deleteAllStatement.b();
        this.database.e();
        try {
            acquire.a();
            this.database.g();
        } finally {
            this.database.f();
            deleteAllStatement.a(acquire);
        }
    }

    @Override
    public final List<Cookie> getCookies() {
        // An empty table yields an empty list, never null; the list is presized from the cursor
        // count.
        au acquire = au.a("select * from cookie", 0);
        Cursor query = this.database.a(acquire);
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
            acquire.b();
        }
    }

    @Override
    public final String getCookieValue(String key) {
        au acquire = au.a("select value from cookie where `key` = ?", 1);
        if (key == null) {
            acquire.a(1);
        } else {
            acquire.a(1, key);
        }
        Cursor query = this.database.a(acquire);
        try {
            // Only the first matching row is read; no match returns null.
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            query.close();
            acquire.b();
        }
    }

    private final av deleteByKeyStatement;
    private final av deleteAllStatement;


    public CookieDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new ap(roomDatabase) {
            // binds key and value to the insert statement
            @Override
            public final void a(ah supportSQLiteStatement, Object obj) {
                Cookie entity = (Cookie) obj;
                if (entity.getKey() == null) {
                    supportSQLiteStatement.a(1);
                } else {
                    supportSQLiteStatement.a(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, entity.getValue());
                }
            }

            @Override
            public final String a() {
                return "INSERT OR FAIL INTO `Cookie`(`key`,`value`) VALUES (?,?)";
            }
        };
        this.updateAdapter = new ao(roomDatabase) {
            @Override
            public final String a() {
                return "UPDATE OR FAIL `Cookie` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            // binds key and value, then the key again for the WHERE clause
            @Override
            public final void a(ah supportSQLiteStatement, Object obj) {
                Cookie entity = (Cookie) obj;
                if (entity.getKey() == null) {
                    supportSQLiteStatement.a(1);
                } else {
                    supportSQLiteStatement.a(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, entity.getValue());
                }
                // Position 3 feeds the WHERE clause and reuses the key from position 1, so a row
                // is always matched by the key it keeps; this update cannot rename a key.
                if (entity.getKey() == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, entity.getKey());
                }
            }
        };
        this.deleteByKeyStatement = new av(roomDatabase) {
            @Override
            public final String a() {
                return "delete from cookie where `key` = ?";
            }
        };
        this.deleteAllStatement = new av(roomDatabase) {
            @Override
            public final String a() {
                return "delete from cookie";
            }
        };
    }
}
