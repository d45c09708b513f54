/*
 * Process-wide holder for a Support callback that supplies the Android Context and named
 * EventLoggers. initialize stores it once, and getSupport returns it or throws if none is stored.
 */
package unnamed;

import android.content.Context;

/**
 * Manager of support in engine.
 */
public class SupportManager {
    private static volatile SupportManager instance;
    private Support support;
    private static boolean initialized;

    private SupportManager() {
    }

    public static SupportManager getInstance() {
        if (instance == null) {
            synchronized (SupportManager.class) {
                if (instance == null) {
                    instance = new SupportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call takes effect, and later calls are ignored even with a different Support.
     * Passing null marks the manager initialized but leaves getSupport throwing.
     */
    public static void initialize(Support support) {
        if (!initialized) {
            getInstance().support = support;
            initialized = true;
        }
    }

    /**
     * @throws RuntimeException if {@link #initialize(Support)} has not been called.
     */
    public final Support getSupport() {
        Support support = this.support;
        if (support == null) {
            throw new RuntimeException("ISupport not initialized");
        }
        return support;
    }

    public static interface Support {
        Context getContext();

        EventLogger getLogger(String name);

    }


}
