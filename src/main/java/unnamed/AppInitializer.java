package unnamed;

import android.app.Application;

/**
 * Keeps the application and the product id LiveAndroid.init hands over; a later call replaces
 * both.
 */
public final class AppInitializer {
    public static Application application;
    public static int productId;

    private AppInitializer() {
    }

    public static void init(Application app, int id) {
        application = app;
        productId = id;
    }
}
