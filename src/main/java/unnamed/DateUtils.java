/*
 * Converts dates between Calendar, epoch milliseconds and yyyyMMdd integers built as year*10000 +
 * month*100 + day. It also answers week and weekday questions in the default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateUtils
{
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat CHINESE_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat DOT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private static int[] BOUNDARY_DATES = new int[] {
            119, 218, 320,
            419, 520, 621,
            722, 822, 922,
            1023, 1122, 1221,
    };

    public static int today()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int parseDate(String date) throws StringIndexOutOfBoundsException, IllegalArgumentException
    {
        int monthStart, dayStart;
        // Only the presence of a dash picks the layout. Without one, month and day start at
        // offsets 4 and 6; with one, they start at 5 and 8, past the separators.
        if (date.indexOf('-') < 0) // yyyyMMdd
        {
            monthStart = 4;
            dayStart = 6;
        }
        else // yyyy-MM-dd
        {
            monthStart = 5;
            dayStart = 8;
        }
        // A string that is too short throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException, which is an IllegalArgumentException.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(monthStart, monthStart + 2));
        int day = Integer.parseInt(date.substring(dayStart, dayStart + 2));

        if (year < 0 || year > 9999)
            throw new IllegalArgumentException("year must be in the range of [0, 9999]");
        if (month <= 0 || month > 12)
            throw new IllegalArgumentException("month must be in the range of [1, 12]");
        // The day is checked against 31 for every month.
        if (day <= 0 || day > 31)
            throw new IllegalArgumentException("day must be in the range of [1, 31]");
        return year * 10000 + month * 100 + day;
    }

    private static final String[] WEEKDAY_NAMES = new String[] {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A yyyyMMdd int as a Calendar at that day's midnight. */
    public static Calendar parse(int date)
    {
        // clear() drops the current time so that only the date fields set below remain. The month
        // is converted back to 0-based.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date / 10000, date / 100 % 100 - 1, date % 100);
        return calendar;
    }

    /** Whether millis falls in the current Monday-to-Sunday week. */
    public static boolean isThisWeek(long millis)
    {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar other = Calendar.getInstance();
        other.setFirstDayOfWeek(Calendar.MONDAY);
        other.setTimeInMillis(millis);
        // (DAY_OF_WEEK + 5) % 7 counts days since Monday: Monday (2) gives 0, Saturday (7) gives 5
        // and Sunday (1) gives 6. Both moments are moved back to their Monday, and they share a
        // week when those Mondays have the same year and day of year.
        now.add(Calendar.DAY_OF_MONTH, -((now.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        other.add(Calendar.DAY_OF_MONTH, -((other.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** "周一" .. "周日" for the day of millis. */
    public static String getWeekdayName(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK starts at 1 for Sunday, so Sunday maps to index 0, "周日".
        return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isTomorrow(long millis)
    {
        return DayRange.isTomorrow(millis);
    }
}
