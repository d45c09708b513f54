/*
 * Gives static access to the application context, its resources and content resolver, and to the
 * main thread's message queue. The context comes from the callback registered through
 * CrashReporter.init, so getAppContext and everything built on it throw NullPointerException until
 * init has run.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public abstract class MainThread2 {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getAppContext() {
        return CrashReporter.getInstance().callback.getContext();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static ContentResolver getAppContentResolver() {
        return getAppContext().getContentResolver();
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Posts each command to the same main-looper handler as postToMain, so it runs later even when
     * called on the main thread.
     */
    public static Executor mainExecutor = new MainThreadExecutor();

    static final class MainThreadExecutor implements Executor {

        private MainThreadExecutor() {
        }

        @Override
        public final void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    }
}
