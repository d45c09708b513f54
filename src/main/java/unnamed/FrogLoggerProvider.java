/*
 * Hands out loggers from a settable static factory. When no factory is set, it falls back to a
 * logger that records nothing and floods the error log.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.frog.IFrogLogger;

public final class FrogLoggerProvider {
    public static Factory factory;

    public interface Factory {
        IFrogLogger create();
    }

    /**
     * Each call reaches loggerOrNoop, which calls factory.create again rather than reusing a
     * logger.
     */
    public static IFrogLogger getLogger() {
        return currentLogger();
    }

    private static IFrogLogger currentLogger() {
        return loggerOrNoop();
    }

    @NonNull
    public static IFrogLogger loggerOrNoop() {
        if (factory != null) {
            return factory.create();
        }
        // A new logger is made on each call. Every method logs the warning fifty times and returns
        // the logger itself, so chained calls keep working.
        return new IFrogLogger() {
            @Override
            public final IFrogLogger logClick(String... fields) {
                alarm();
                return this;
            }

            @Override
            public final IFrogLogger logEvent(String... fields) {
                alarm();
                return this;
            }

            @Override
            public final IFrogLogger log(String name) {
                alarm();
                return this;
            }

            @Override
            public final IFrogLogger extra(String key, Object value) {
                alarm();
                return this;
            }

            private void alarm() {
                for (int i = 0; i < 50; i++) {
                    Logger2.error("IFrogLoggerFactory did not init");
                }
            }
        };
    }
}
