/*
 * Inserts entities through one shared SQL statement. Subclasses bind an entity's values into it,
 * and each insert borrows the statement with acquire() and hands it back with release().
 */
package unnamed;

import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseDao<T> extends SharedSqliteStatement
{
    public BaseDao(RoomDatabase database)
    {
        super(database);
    }

    public final void insert(T param)
    {
        SqlStatement stmt;
        stmt = acquire();
        try
        {
            bindEntity(stmt, param);
            stmt.executeInsert();
        }
        finally
        {
            // The finally block runs even when binding or executing throws, so the borrowed
            // statement is handed back in every case.
            release(stmt);
        }
    }

    public final void insertAll(T[] params)
    {
        SqlStatement stmt;
        stmt = acquire();
        // One statement serves the whole array and is rebound for each element. An empty array
        // acquires and releases the statement without inserting anything.
        try
        {
            for (T t : params)
            {
                bindEntity(stmt, t);
                stmt.executeInsert();
            }
        }
        finally
        {
            release(stmt);
        }
    }

    protected abstract void bindEntity(SqlStatement stmt, T param);
}
