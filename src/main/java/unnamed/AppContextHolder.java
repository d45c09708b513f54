/*
 * Keeps one process-wide AppEnvironment in a static field, starting from a ProxyFactory-made
 * default until setEnvironment replaces it; the getters read whichever one is current.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

public final class AppContextHolder {
    private static AppEnvironment environment = ProxyFactory.create(AppEnvironment.class);

    public static void setEnvironment(@NonNull AppEnvironment appEnvironment) {
        environment = appEnvironment;
    }

    public static AppEnvironment getEnvironment() {
        return environment;
    }

    /**
     * Resolves through whichever environment is current at call time, so the result follows the
     * latest setEnvironment call.
     */
    public static Context getContext() {
        return getEnvironment().getApplication().getApplicationContext();
    }

    public interface AppEnvironment {
        Application getApplication();

        int getVersionCode();

        long getStartTime();

        int getMode();
    }
}
