package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * The app's runtime as screens see it: the activity now in front, which AppForegroundTracker reports
 * as activities resume and are destroyed. Held weakly, so a finished activity is never kept alive.
 */
public final class BaseRuntime {
    private static final BaseRuntime INSTANCE = new BaseRuntime();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private BaseRuntime() {
    }

    public static BaseRuntime getInstance() {
        return INSTANCE;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    void clearCurrentActivity(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
