package unnamed;

/**
 * The current time on the server's clock (ServerTime), for the lesson screens.
 */
public final class TimeProvider {

    private static final TimeProvider INSTANCE = new TimeProvider();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return ServerTime.getInstance().getServerTime();
    }

    public long getCurrentTimeMillis() {
        return getCurrentTime();
    }
}
