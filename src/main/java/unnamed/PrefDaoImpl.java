/*
 * Room DAO for a Pref key/value table, built on three SQL shapes prepared in the constructor:
 * insert, update matched by `key`, and delete by key. Each write runs in its own transaction.
 * endTransaction sits in a finally block, so an exception skips setTransactionSuccessful and the
 * change is rolled back. get reads one value through a pooled query and returns null when nothing
 * matches.
 */
package unnamed;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

public final class PrefDaoImpl extends PrefDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public PrefDaoImpl(final RoomDatabase database) {
        this.database = database;
        // INSERT OR FAIL: a constraint conflict makes this statement fail with an error instead of
        // replacing the existing row.
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR FAIL INTO `Pref`(`key`,`value`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                Pref entity = (Pref) object;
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
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                return "UPDATE OR FAIL `Pref` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                Pref entity = (Pref) object;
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
        // A shared compiled statement, reused through acquire and release in remove.
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "delete from pref where `key` = ?";
            }
        };
    }

    @Override
    public final void insert(Object object) {
        Pref pref = (Pref) object;
        database.beginTransaction();
        try {
            insertionAdapter.insert(pref);
            // Reached only when insert did not throw; without it, endTransaction rolls the insert
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void update(Object object) {
        Pref pref = (Pref) object;
        database.beginTransaction();
        try {
            // Runs the update statement bound to this one entity.
            updateAdapter.handle(pref);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void remove(String key) {
        // Acquired outside the transaction and released in finally, so the shared statement is
        // returned for reuse even when execution throws.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // A null key binds NULL, which matches no row, so nothing is deleted.
            if (key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, key);
            }
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    @Override
    public final String get(String key) {
        final RoomSQLiteQuery readQuery =
                RoomSQLiteQuery.acquire("select value from pref where `key` = ?", 1);
        if (key == null) {
            readQuery.bindNull(1);
        } else {
            readQuery.bindString(1, key);
        }
        Cursor cursor = database.query(readQuery);
        try {
            // No matching row leaves null, and a row whose value column is NULL also yields null,
            // so callers cannot tell those two cases apart.
            String result = null;
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            return result;
        } finally {
            cursor.close();
            readQuery.release();
        }
    }
}
