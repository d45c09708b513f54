package unnamed;

/**
 * Opens the app's preference database before a store is read from it.
 */
public final class PrefInitializer {

    private PrefInitializer() {
    }

    public static void init() {
        FbPrefDatabase.getInstance();
    }
}
