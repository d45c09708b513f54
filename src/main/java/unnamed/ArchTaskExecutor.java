/*
 * Process-wide TaskExecutor that forwards main-thread posting, disk IO execution and the
 * main-thread check to a delegate, which starts as a DefaultTaskExecutor. The two static Executors
 * look up the singleton on each execute, so work always goes to whichever delegate it holds at
 * that time.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ArchTaskExecutor extends TaskExecutor {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ArchTaskExecutor instance;

    @NonNull
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };

    @NonNull
    private static final Executor diskIOExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };


    @NonNull
    private TaskExecutor defaultDelegate;
    @NonNull
    private TaskExecutor delegate;

    private ArchTaskExecutor() {
        defaultDelegate = new DefaultTaskExecutor();
        // The active delegate starts out as the default one, so every call goes to
        // DefaultTaskExecutor.
        delegate = defaultDelegate;
    }

    @NonNull
    public static ArchTaskExecutor getInstance() {
        // Fast path without locking. The second null check inside the lock stops two racing
        // threads from both creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return delegate.isMainThread();
    }
}
