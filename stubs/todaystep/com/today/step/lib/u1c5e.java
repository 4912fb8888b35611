// Stands in for the app's obfuscated copy (class ᱞ, U+1C5E) of TodayStepCounter's DateUtils
// (com.today.step.lib, not served by any registry); only the members the app calls, under its names.
package com.today.step.lib;

public class u1c5e {
    /** DateUtils.getCurrentDate: now in the given pattern. */
    public static String ᱞ(String pattern) {
        return DateUtils.getCurrentDate(pattern);
    }
}
