package com.garrilix.walk.utils;

/**
 * Text to number conversions for values the server and settings keep as text.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The whole number in the text ("1200", " 35 "); 0 when there is none. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
