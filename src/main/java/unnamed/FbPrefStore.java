/*
 * Singleton whose static accessors fetch the user-id and user tables from FbPrefDatabase, each
 * requested by its table name and expected class.
 */
package unnamed;

public class FbPrefStore extends PrefUtils {
    private static volatile FbPrefStore instance;

    private FbPrefStore() {
    }

    public static FbPrefStore getInstance() {
        if (instance == null) {
            synchronized (FbPrefStore.class) {
                if (instance == null) {
                    instance = new FbPrefStore();
                }
            }
        }

        return instance;
    }

    /**
     * The first use of either accessor creates FbPrefDatabase, and with it runs its migration.
     */
    public static PrefsStore getUserIdPrefs() {
        return FbPrefDatabase.getInstance().getTable(FbPrefDatabase.userIdTable.getTableName(), PrefsStore.class);
    }

    public static PrefTable getUserPrefs() {
        return FbPrefDatabase.getInstance().getTable(FbPrefDatabase.userTable.getTableName(), PrefTable.class);
    }


}
