/*
 * Keeps the offset between server and device clocks in the network preference table and derives
 * server time from it. The delta is cached in memory after its first read. getServerTime and its
 * two aliases add the delta to System.currentTimeMillis().
 */
package unnamed;

import android.support.annotation.NonNull;

public class ServerTime extends PrefUtils {

    private static volatile ServerTime instance = null;

    public static ServerTime getInstance() {
        if (null == instance) {
            synchronized (ServerTime.class) {
                if (null == instance) {
                    instance = new ServerTime();
                }
            }
        }
        return instance;
    }

    private ServerTime() {}

    private Long timeDelta;

    public final synchronized long getTimeDelta() {
        if (timeDelta == null) {
            timeDelta = getLong(getPrefs(), "time.delta");
        }
        return timeDelta;
    }

    public final synchronized void setTimeDelta(long delta) {
        // Storage is written on the first set, or when TimeUtils2.isExpired, given the cached
        // delta, the new delta and 20000 ms, returns true. Otherwise only the in-memory value
        // changes, so the stored value can differ from it.
        if (timeDelta == null || TimeUtils2.isExpired(
                timeDelta, delta, 20000L)) {

            getPrefs().edit().putLong("time.delta", delta).commit();
        }
        timeDelta = delta;
    }

    public final long getServerTime() {
        // For example, a delta of 3000 with a device clock of 1000000 gives 1003000.
        return System.currentTimeMillis() + getTimeDelta();
    }

    public final long getCurrentTime() {
        return getServerTime();
    }

    public final long currentTime() {
        return getServerTime();
    }

    public static void setHostName(@NonNull String hostName) {
        // The host name is stored in the same shared table under "host.set.name".
        putString(getPrefs(), "host.set.name", hostName);
    }

    @NonNull
    public static PrefTable getPrefs() {
        return NetworkDatabase.getInstance().getDatabase();
    }
}
