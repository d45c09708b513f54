package unnamed;

import android.content.Context;

/**
 * MainThread2's application context under the name the live engine uses.
 */
public abstract class AppContext extends MainThread2 {

    public static Context get() {
        return getAppContext();
    }
}
