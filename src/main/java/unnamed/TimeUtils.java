package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, in the app's Chinese locale (weekday "EEE" is 周一 … 周日).
 */
public class TimeUtils {
    /** A day, as the step records write it. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The date a text holds in the pattern; null when it holds none. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
