/*
 * Turns epoch milliseconds into local-calendar boundaries and display strings. Each boundary
 * method starts from dayStart, which clears the time fields in the default time zone, and then
 * moves by calendar days or sets the day of month. formatRelativeDay chooses its label by
 * comparing day starts.
 */
package tai.mengzhu.circle.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：按本地时区格式化时间戳，求一天、一周（周一 00:00）、一月的起点。
 */
public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        // Locale.CHINA fixes how the pattern's text is written, whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long startOfDay(long millis) {
        return dayStart(millis).getTimeInMillis();
    }

    public static long startOfWeek(long millis) {
        Calendar c = dayStart(millis);
        // Calendar.MONDAY = 2 … SATURDAY = 7, SUNDAY = 1: days back to this week's Monday
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTimeInMillis();
    }

    public static long startOfMonth(long millis) {
        Calendar c = dayStart(millis);
        // Only the day is reset, because dayStart has already set the time to midnight.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** 今天 / 昨天 / M月d日 */
    public static String formatRelativeDay(long millis) {
        long day = startOfDay(millis);
        long today = startOfDay(System.currentTimeMillis());
        if (day == today) return "今天";
        // Yesterday is reached by stepping back one calendar day, not by subtracting 24 hours, so
        // a 23- or 25-hour day still yields its true start.
        Calendar yesterday = dayStart(today);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (day == yesterday.getTimeInMillis()) return "昨天";
        return formatDate(millis, "M月d日");
    }

    private static Calendar dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
