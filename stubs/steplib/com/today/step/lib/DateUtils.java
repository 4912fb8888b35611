// Stand-in for TodayStepCounter's com.today.step.lib.DateUtils (made public in the app's copy):
// dates as the step records and the pages write them.
package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getCurrentDate(String pattern) {
        return dateFormat(System.currentTimeMillis(), pattern);
    }

    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
