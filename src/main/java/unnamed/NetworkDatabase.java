/*
 * Lazily created singleton database named "ytk_db_network" with a single preference table,
 * "table_pref_common", which ServerTime reads and writes through getDatabase. The first
 * getInstance call runs the constructor, and with it migrate(), under the double-checked lock.
 */
package unnamed;

public class NetworkDatabase extends DatabaseSchema {

    private static volatile NetworkDatabase instance;
    private static TableInfo tableInfo = prefTableInfo("table_pref_common");

    private NetworkDatabase() {
        migrate();
    }

    public static NetworkDatabase getInstance() {
        if (null == instance) {
            synchronized (NetworkDatabase.class) {
                if (null == instance) {
                    instance = new NetworkDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public final TableInfo[] getTableInfos() {
        // Only one table is declared here, so getDatabase always resolves that table.
        return new TableInfo[]{tableInfo};
    }

    public final PrefTable getDatabase() {
        return getPrefTable(tableInfo.getName());
    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_network";
    }
}
