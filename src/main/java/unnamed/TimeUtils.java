package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts: the day pattern that DateUtil stores dates in, parsing, whole days
 * between two dates, and seconds shown as a clock.
 */
public class TimeUtils {
    /** The pattern of the dates DateUtil.getToday() stores. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The date a text gives in the pattern; null for an empty or unreadable text. */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from start to end (yesterday 23:59 to today 00:01 is 1); with no start
     * there is no earlier day, so the gap is as long as can be.
     */
    public static long daysBetween(Date start, Date end) {
        if (start == null || end == null) {
            return Long.MAX_VALUE;
        }
        long dayMs = 24L * 60 * 60 * 1000;
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) dayMs);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour up: 75 gives "01:15". */
    public static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
