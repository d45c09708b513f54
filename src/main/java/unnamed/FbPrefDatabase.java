/*
 * Lazily builds one shared schema for the preference database with four tables, running migrate()
 * once when the instance is first created; FbPrefStore looks tables up here by name.
 */
package unnamed;

public class FbPrefDatabase extends DatabaseSchema {
    public static TableInfo commonTable = new TableInfo(PrefTable.class, 0, "table_pref_common", 1);
    /**
     * The only table backed by PrefsStore rather than PrefTable; FbPrefStore.getUserIdPrefs
     * requests it as that class.
     */
    static TableInfo userIdTable = new TableInfo(PrefsStore.class, 0, "table_pref_user_id", 1);
    static TableInfo userTable = new TableInfo(PrefTable.class, 1, "table_pref_user", 1);
    /**
     * Private, so it is reached only through getTableInfos.
     */
    private static TableInfo memcacheTable = new TableInfo(PrefTable.class, 1, "table_pref_memcache", 1);

    private static volatile FbPrefDatabase instance;

    private FbPrefDatabase() {
        migrate();
    }

    public static FbPrefDatabase getInstance() {
        if (instance == null) {
            synchronized (FbPrefDatabase.class) {
                if (instance == null) {
                    instance = new FbPrefDatabase();
                }
            }
        }

        return instance;
    }

    @Override
    public final TableInfo[] getTableInfos() {
        return new TableInfo[]{
                commonTable,
                userIdTable,
                userTable,
                memcacheTable,
        };
    }

    @Override
    public final String getDatabaseName() {
        return "db_fb_pref";
    }
}
