package unnamed;

/**
 * Declares one table of a DatabaseSchema: the DbTable class that serves it, its mode, name and
 * version. SchemaMigrator instantiates tableClass with (helper, mode, name, version).
 */
public final class TableInfo {
    final Class<? extends DbTable> tableClass;
    final int mode;
    private final String tableName;
    private final int version;

    public TableInfo(Class<? extends DbTable> tableClass, int mode, String tableName, int version) {
        this.tableClass = tableClass;
        this.mode = mode;
        this.tableName = tableName;
        this.version = version;
    }

    public String getTableName() {
        return tableName;
    }

    public String getName() {
        return tableName;
    }

    public int getVersion() {
        return version;
    }
}
