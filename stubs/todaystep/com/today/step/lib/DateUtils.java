// Stands in for com.today.step.lib.DateUtils of the TodayStepCounter library (jiahongfei/TodayStepCounter,
// not served by any registry), made public as the app's copy of it was; only the members the app calls.
package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Today (now) in the given SimpleDateFormat pattern, e.g. "yyyy/MM/dd". */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
