/*
 * Decides whether the app is in the foreground from activity lifecycle callbacks. It keeps static
 * counters that every instance shares, and sends a broadcast intent each time the app switches
 * between foreground and background. A resume also records the activity in BaseRuntime as the
 * current one, and a destroy passes it to clearCurrentActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * App前后台监听器。
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;
    private static boolean inForeground;

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        BaseRuntime.getInstance().setCurrentActivity(activity);
        // Foreground starts on a resume only while the flag is false and resumes outnumber pauses;
        // on a cold start, resumedCount 1 beats pausedCount 0.
        boolean wasBackground =
                !inForeground && resumedCount > pausedCount;
        if (wasBackground) {
            inForeground = true;
            sendForegroundBroadcast(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        // Background means every started activity has stopped. When A opens B the counts reach
        // started 2, stopped 1, so nothing fires; once B stops too, 2 <= 2 clears the flag.
        boolean nowBackground =
                inForeground && startedCount <= stoppedCount;
        if (nowBackground) {
            inForeground = false;
            activity.sendBroadcast(new Intent("app.enter.background"));
        }
    }

    protected void sendForegroundBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent("app.enter.foreground"));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BaseRuntime.getInstance().clearCurrentActivity(activity);
    }

}
