package unnamed;

import android.app.Application;

/**
 * The Application behind MainThread2's application context.
 */
public abstract class ApplicationHolder extends MainThread2 {

    public static Application getApplication() {
        return (Application) getAppContext().getApplicationContext();
    }
}
