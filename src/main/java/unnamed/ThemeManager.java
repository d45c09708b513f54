/*
 * Lazy singleton holding a public ThemeProvider field, through which callers obtain the current
 * ThemePlugin.THEME. It is created with double-checked locking on the volatile instance.
 */
package unnamed;

import com.zensazo.android.common.theme.ThemePlugin;

public class ThemeManager {

    private static volatile ThemeManager instance;

    private static boolean initialized;

    public ThemeProvider provider;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Subclasses supply the active theme by implementing getTheme.
     */
    public abstract static class ThemeProvider {

        public abstract ThemePlugin.THEME getTheme();
    }
}
