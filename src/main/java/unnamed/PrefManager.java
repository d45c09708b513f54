package unnamed;

/**
 * Hands out the app's preference stores by table name; the owner class names who reads the store.
 */
public final class PrefManager {

    private static final PrefManager instance = new PrefManager();

    private PrefManager() {
    }

    public static PrefManager getInstance() {
        return instance;
    }

    public PrefTable getStore(String storeName, Class<? extends PrefUtils> owner) {
        return FbPrefDatabase.getInstance().getTable(storeName, PrefTable.class);
    }

    /** The store of app-wide settings (not tied to a user). */
    public static final class Config {

        private Config() {
        }

        public static String getStoreName() {
            return FbPrefDatabase.commonTable.getTableName();
        }
    }
}
