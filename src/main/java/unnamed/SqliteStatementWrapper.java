/*
 * Extends the program wrapper with statement execution. It keeps the SQLiteStatement typed so it
 * can call executeUpdateDelete, which returns the number of affected rows, and executeInsert,
 * which returns the new row id or -1.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlStatement {
    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        return statement.executeInsert();
    }

}
