package unnamed;

/**
 * a facility for sql table
 *
 */
public abstract class DbTable {

    private static final String DELETE_ALL_FORMAT = "DELETE FROM %s";
    private static final String DELETE_SOMETHING_FORMAT = "DELETE FROM %s WHERE %s";
    /**
     * The third %s takes the appendix from selectSql, which is empty or starts with a space, e.g.
     * "SELECT * FROM t WHERE id=?".
     */
    private static final String SELECT_FORMAT = "SELECT %s FROM %s%s";
    private static final String REPLACE_FORMAT = "REPLACE INTO %s (%s) VALUES (%s)";

    private DatabaseHelper dbHelper;
    private String tableName;
    private int version;
    private final int mode;

    private static final String CREATE_FORMAT = "CREATE TABLE IF NOT EXISTS %s (%s)";
    private static final String INTEGER = "INTEGER";

    private static final String NOT_NULL = "NOT NULL";

    // build in keys
    private static final String UPDATED_TIME = "_updated_time";

    @Deprecated
    private DbTable(DatabaseHelper dbHelper, int mode) {
        this.dbHelper = dbHelper;
        this.mode = mode;
    }


    public DbTable(DatabaseHelper dbHelper, int mode, String tableName, int version) {
        this(dbHelper, mode);
        this.tableName = tableName;
        this.version = version;
    }

    // ================= protected creation interface ===================

    /**
     * this should be overridden to supply column names to create table
     * note: columnName can only contain alphanumeric and '_'
     * @return String[]{columnName, type, constraint}
     */
    protected abstract String[][] getColumnDefs();

    /**
     * this should be overridden to supply column names
     */
    protected abstract String[] getColumnNames();

    /**
     * this should be overridden to supply primary keys
     */
    protected abstract String[] getPrimaryKeys();

    // ================ public - init / destroy ===================


    /**
     * this function should be called once to create a table
     */
    public final void createTable() {
        // CREATE TABLE IF NOT EXISTS makes repeat calls harmless, but it also leaves an existing
        // table untouched when column definitions change.
        String sql = createSql();
        Logger3.debug(getTableName(), sql);
        execSql(sql);
    }

    /**
     * just delete everything in this table
     */
    public final void deleteAll() {
        String sql = deleteAllSql();
        execSql(sql);
    }

    // ================== Getter Setter ================

    /**
     * get the table name
     */
    public final String getTableName() {
        return tableName;
    }

    /**
     * get the version
     */
    public final int getVersion() {
        return version;
    }

    // =================== static helper ====================

    protected final <T> String replaceInto(T param, ValueFormatter<T> formatter) {
        // Column list is getColumnNames() plus _updated_time, and the values are the formatter
        // output plus the current millis. The formatter must emit comma-separated SQL literals in
        // the same order as getColumnNames(), because no placeholders are bound. Example: columns
        // {"id","name"} give "REPLACE INTO t (id,name,_updated_time) VALUES
        // (<formatted>,<millis>)".
        return String.format(REPLACE_FORMAT, getTableName(), StringUtils.join(getColumnNames(), ",")
                        + "," + UPDATED_TIME, formatter.format(param)
                        + "," + System.currentTimeMillis());
    }

    protected final String deleteWhere(String where) {
        // A null or blank condition deletes every row rather than none.
        if (StringUtils.isBlank(where)) {
            return deleteAllSql();
        }
        return String.format(DELETE_SOMETHING_FORMAT, getTableName(), where);
    }

    protected static String buildEqualsClause(String... keys){
        StringBuilder whereString = new StringBuilder();
        // Keys are joined with AND: buildEqualsClause("id", "name") gives "id=? AND name=?", and an
        // empty argument list throws ArrayIndexOutOfBoundsException.
        whereString.append(keys[0]);
        whereString.append("=?");
        for (int i = 1; i < keys.length; ++i) {
            whereString.append(" AND ");
            whereString.append(keys[i]);
            whereString.append("=?");
        }
        return whereString.toString();
    }

    // ===================== implementation =================


    private String columnsSql() {
        StringBuilder sql = new StringBuilder();
        // Each definition needs at least three entries (name, type, constraint). An empty
        // constraint leaves a trailing space, e.g. "name TEXT ,".
        for (String[] column : getColumnDefs()) {
            sql.append(String.format("%s %s %s", column[0], column[1], column[2]));
            sql.append(",");
        }
        // add built in columns
        sql.append(String.format("%s %s %s,", UPDATED_TIME, INTEGER, NOT_NULL));
        // primary keys
        String[] primaryKeys = getPrimaryKeys();
        // Full result for one column: "id INTEGER NOT NULL,_updated_time INTEGER NOT NULL,PRIMARY
        // KEY (id)".
        sql.append("PRIMARY KEY (");
        for (int i = 0; i < primaryKeys.length; ++i) {
            sql.append(primaryKeys[i]);
            if (i != primaryKeys.length-1) {
                sql.append(",");
            }
        }
        sql.append(")");
        return sql.toString();
    }

    protected final  <T> T queryOne(String sql, RowMapper<T> mapper,
            Object... args) {
        return this.dbHelper.queryFirst(sql, mapper, args);
    }

    protected final void execSql(String sql, Object... args) {
        this.dbHelper.execute(sql, args);
    }

    /**
     * Pair with endTransaction on the same writable database.
     */
    protected final void beginTransaction() {
        this.dbHelper.getWritableDatabase().beginTransaction();
    }

    /**
     * Always marks the transaction successful before ending it, so work done between the two
     * helpers is committed, never rolled back. Failures are logged, not thrown.
     */
    protected final void endTransaction() {
        try {
            this.dbHelper.getWritableDatabase().setTransactionSuccessful();
            this.dbHelper.getWritableDatabase().endTransaction();
        } catch (Exception e) {
            Logger3.error(this, e);
        }
    }

    /**
     * the base format for where cause:<br>
     * select * from table_name where {whereString}
     */
    protected final String selectSql(String queryString, String whereString) {
        StringBuilder appendix = new StringBuilder();
        // A blank whereString selects the whole table: selectSql("*", null) gives "SELECT * FROM
        // t".
        if (StringUtils.isNotBlank(whereString)) {
            appendix.append(" WHERE ");
            appendix.append(whereString);
        }
        String orderString = null;
        if (StringUtils.isNotBlank(orderString)) {
            appendix.append(" ORDER BY ");
            appendix.append(orderString);
        }
        return String.format(SELECT_FORMAT, queryString, getTableName(), appendix.toString());
    }

    public final String createSql() {
        return String.format(CREATE_FORMAT, getTableName(), columnsSql());
    }

    private String deleteAllSql() {
        return String.format(DELETE_ALL_FORMAT, getTableName());
    }

}
