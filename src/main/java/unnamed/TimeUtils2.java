package unnamed;

public final class TimeUtils2 {

    private TimeUtils2() {
    }

    /** True when more than ageMillis have passed since the moment (local clock). */
    public static boolean isOlderThan(final long timeMillis, final long ageMillis) {
        return System.currentTimeMillis() - timeMillis > ageMillis;
    }

    /** True when the new value differs from the old one by more than the threshold, either way. */
    public static boolean isExpired(final long oldValue, final long newValue, final long threshold) {
        return Math.abs(newValue - oldValue) > threshold;
    }
}
