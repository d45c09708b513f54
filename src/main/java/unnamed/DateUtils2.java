/*
 * Converts between yyyyMMdd date ints, Calendars, Dates and epoch millis, and formats millis as
 * short Chinese-locale strings. Every conversion from a date int goes through toCalendar, and
 * every conversion from millis to a date int goes through dateIntFromMillis, so both directions
 * use the default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as yyyyMMdd ints (like DateUtils.today) and millis, in the default time zone.
 */
public final class DateUtils2 {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private DateUtils2() {
    }

    public static int today() {
        return DateUtils.today();
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int toDateInt(final int year, final int month, final int day) {
        // Example: (2019, 3, 5) gives 20190305; the month here is 1-based.
        return year * 10000 + month * 100 + day;
    }

    public static int dateIntFromMillis(final long millis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH counts from 0, hence the + 1: March reads as 2 and is stored as 3.
        return toDateInt(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int toDateInt(final long millis) {
        return dateIntFromMillis(millis);
    }

    public static int getYear(final int dateInt) {
        return dateInt / 10000;
    }

    public static int getMonth(final int dateInt) {
        // Example: 20190305 / 100 is 201903, and % 100 leaves 3.
        return dateInt / 100 % 100;
    }

    public static int getDay(final int dateInt) {
        return dateInt % 100;
    }

    /** Midnight at the start of that day. */
    public static Calendar toCalendar(final int dateInt) {
        final Calendar calendar = Calendar.getInstance();
        // clear zeroes the hour, minute, second and millisecond fields, which the set below leaves
        // alone.
        calendar.clear();
        // Goes back to Calendar's 0-based month.
        calendar.set(getYear(dateInt), getMonth(dateInt) - 1, getDay(dateInt));
        return calendar;
    }

    public static Date toDate(final int dateInt) {
        return toCalendar(dateInt).getTime();
    }

    public static Calendar startOfToday() {
        return toCalendar(today());
    }

    public static long todayMillis() {
        return startOfToday().getTimeInMillis();
    }

    public static boolean isToday(final long millis) {
        // Compares whole date ints, so any two millis on the same local day match.
        return dateIntFromMillis(millis) == today();
    }

    /** Calendar days from the second date to the first: (20190303, 20190301) gives 2. */
    public static int daysBetween(final int dateInt, final int fromDateInt) {
        // Both days are taken at midnight, so the time of day never skews the count.
        final long millis = toCalendar(dateInt).getTimeInMillis();
        final long fromMillis = toCalendar(fromDateInt).getTimeInMillis();
        // Rounded, so a daylight-saving hour does not change the count.
        return (int) Math.round((millis - fromMillis) / (double) DAY_MS);
    }

    /** For example "3月5日". */
    public static String formatChineseMonthDay(final long millis) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(millis));
    }

    /** Clock time "HH:mm". */
    public static String formatTime(final long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
