/*
 * Lazily created singleton using double-checked locking. It exposes the live module's Application
 * as its context and hands out EventLoggers by name from EventLoggerFactory.
 */
package unnamed;

import android.content.Context;

import com.vallenix.tutor.live.LiveAndroid;

public class ContextProvider implements SupportManager.Support {

    /**
     * volatile so a thread passing the unlocked null check sees a fully built instance.
     */
    private static volatile ContextProvider instance;
    private ContextProvider() {}

    public static ContextProvider getInstance() {
        if (instance == null) {
            synchronized (ContextProvider.class) {
                if (instance == null) {
                    instance = new ContextProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final Context getContext() {
        return LiveAndroid.getApplication();
    }

    @Override
    public final EventLogger getLogger(String name) {
        return EventLoggerFactory.getLogger(name);
    }
}
