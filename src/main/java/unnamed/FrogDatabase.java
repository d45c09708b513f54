/*
 * Holds the one lazily created database, named ytk_db_frog, with a single table described by
 * tableInfo. The private constructor runs migrate(), so the first getInstance call also migrates
 * the schema.
 */
package unnamed;

public class FrogDatabase extends DatabaseSchema {

    private static TableInfo tableInfo = new TableInfo(PrefTable.class, 0, "table_frog", 2);

    private FrogDatabase() {
        migrate();
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static FrogDatabase getInstance() {
        if (instance == null) {
            synchronized (FrogDatabase.class) {
                if (instance == null) {
                    instance = new FrogDatabase();
                }
            }
        }
        return instance;
    }

    private static volatile FrogDatabase instance;

    @Override
    public final TableInfo[] getTableInfos() {
        return new TableInfo[]{tableInfo};
    }

    public final PrefTable getFrogTable() {
        // The table is looked up by the name declared in tableInfo and typed as PrefTable.
        return getTable(tableInfo.getTableName(), PrefTable.class);
    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_frog";
    }

}
