/*
 * Lazily builds one shared schema for the banner database, declaring bannerTable as its only
 * table; BannerPrefs reads that table's name to fetch the matching preference table.
 */
package unnamed;

public class BannerDatabase extends DatabaseSchema {
    static TableInfo bannerTable = prefTableInfo("table_pref_banner");

    private static volatile BannerDatabase instance;

    private BannerDatabase() {
        // migrate() runs only here, once, when the first getInstance call builds the single
        // instance.
        migrate();
    }

    public static BannerDatabase getInstance() {
        if (instance == null) {
            synchronized (BannerDatabase.class) {
                if (instance == null) {
                    instance = new BannerDatabase();
                }
            }
        }

        return instance;
    }

    @Override
    public final TableInfo[] getTableInfos() {
        return new TableInfo[]{
                bannerTable
        };
    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_banner";
    }
}
