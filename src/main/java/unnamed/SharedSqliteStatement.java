/*
 * Lends one compiled SQL statement, built lazily from createQuery, to one user at a time. acquire
 * hands out the cached statement when it is free and compiles a fresh one when another caller
 * holds it; release frees the cache only when given the cached statement back. Each acquire needs
 * a matching release, or every later acquire compiles anew.
 */
package unnamed;

import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class SharedSqliteStatement {
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private final RoomDatabase database;
    private volatile SqlStatement statement;

    public SharedSqliteStatement(RoomDatabase database) {
        super();
        this.database = database;
    }

    /**
     * Returns the SQL query text used in this statement.
     *
     * @return SQL query text.
     */
    protected abstract String createQuery();

    private SqlStatement createStatement() {
        String query = createQuery();
        database.d();
        return database.b_3.getDatabase().compileStatement(query);
    }

    private SqlStatement getStatement(boolean canUseCached) {
        final SqlStatement statement;
        if (canUseCached) {
            if (this.statement == null) {
                this.statement = createStatement();
            }
            statement = this.statement;
        } else {
            statement = createStatement();
        }
        return statement;
    }

    public final SqlStatement acquire() {
        database.d();
        // compareAndSet claims the cache: the first caller flips false to true and gets the cached
        // statement, while a second caller before release sees true and gets a new, uncached
        // statement.
        return getStatement(inUse.compareAndSet(false, true));
    }

    public final void release(SqlStatement statement) {
        // Releasing an uncached statement leaves the flag alone, so the holder of the cached one
        // keeps it.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }
}
