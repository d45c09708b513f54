/*
 * Tests whether a timestamp falls on the current or the next calendar day, measured from server
 * time in the device's default time zone. Both checks start from midnight of the server's current
 * day and accept a half-open window of one DAY_IN_MILLIS, so exactly midnight of the following day
 * falls outside.
 */
package unnamed;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DayRange {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    private static Calendar getServerDayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ServerTime.getInstance().getServerTime());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static boolean isTomorrow(long millis) {
        Calendar c = getServerDayStart();
        c.add(Calendar.DATE, 1);
        long diff = millis - c.getTimeInMillis();
        return diff >= 0 && diff < DateUtils.DAY_IN_MILLIS;
    }

    public static boolean isToday(long millis) {
        long diff = millis - getServerDayStart().getTimeInMillis();
        return diff >= 0 && diff < DateUtils.DAY_IN_MILLIS;
    }
}
