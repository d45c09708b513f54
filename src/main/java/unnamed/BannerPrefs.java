/*
 * Singleton banner preference store whose id comes from the current user session; its static
 * helpers reach the banner table through BannerDatabase and delete per-id entries.
 */
package unnamed;

public class BannerPrefs extends PrefStore {
    private static volatile BannerPrefs instance;

    public static BannerPrefs getInstance() {
        if (instance == null) {
            synchronized (BannerPrefs.class) {
                if (instance == null) {
                    instance = new BannerPrefs();
                }
            }
        }

        return instance;
    }

    private BannerPrefs() {
    }

    @Override
    public final int getPrefId() {
        return UserSession.instance.getUserId();
    }

    public static PrefTable getBannerPrefs() {
        return BannerDatabase.getInstance().getPrefTable(BannerDatabase.bannerTable.getTableName());
    }

    public static void removeBanner(int kepangId) {
        PrefTable prefTable = BannerPrefs.getBannerPrefs();
        // Keys come from bannerKey, e.g. id 12 gives "banners_12"; the removal is applied through
        // commit().
        String key = bannerKey(kepangId);
        prefTable.edit().remove(key).commit();
    }

    public static String bannerKey(int kepangId) {
        return "banners_" + kepangId;
    }

}
