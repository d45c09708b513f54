package unnamed;

import android.content.res.Resources;

/**
 * MainThread2 under the name these callers use.
 */
public abstract class AppHelper extends MainThread2 {

    public static Resources getResources() {
        return getAppResources();
    }
}
