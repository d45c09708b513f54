/*
 * Small helpers over millisecond timestamps.
 */
package unnamed;

public final class TimeUtils
{
    public static String formatDuration(long duration)
    {
        long min = duration / 60000; // 分钟
        long sec = duration / 1000 % 60; // 秒
        // Minutes are not capped at 59: 3,725,000 ms gives 62 minutes and 5 seconds, "62:05".
        // Under a minute, 59,999 ms gives "00:59".
        if (min > 0)
        {
            return String.format("%02d:%02d", min, sec);
        }
        else
        {
            return String.format("00:%02d", sec);
        }
    }

    public static long now()
    {
        return System.currentTimeMillis();
    }

    public static long serverTime()
    {
        return AppContextHolder.getEnvironment().getStartTime();
    }

    public static long elapsedSeconds(long startTime)
    {
        // Integer division truncates, so 1,999 ms counts as 1 second.
        return (System.currentTimeMillis() - startTime) / 1000;
    }
}
