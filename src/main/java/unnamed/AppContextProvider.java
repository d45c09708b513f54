package unnamed;

/**
 * MainThread2 under the name these callers use.
 */
public abstract class AppContextProvider extends MainThread2 {

    public static void postDelayed(final Runnable runnable, final long delayMillis) {
        postToMainDelayed(runnable, delayMillis);
    }
}
