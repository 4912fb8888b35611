// Stand-in for TodayStepCounter's DateUtils under the obfuscated name the code calls (class ᱞ,
// U+1C5E): ᱞ(pattern) = getCurrentDate, ಆ(millis, pattern) = dateFormat.
package com.today.step.lib;

public class u1c5e {
    public static String ᱞ(String pattern) {
        return DateUtils.getCurrentDate(pattern);
    }

    public static String ಆ(long millis, String pattern) {
        return DateUtils.dateFormat(millis, pattern);
    }
}
