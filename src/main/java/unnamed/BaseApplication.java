package unnamed;

import android.app.Application;

/**
 * ApplicationHolder under the name the live views use.
 */
public abstract class BaseApplication extends ApplicationHolder {

    public static Application getApp() {
        return getApplication();
    }
}
